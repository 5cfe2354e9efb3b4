/*
 * Reads "DataVideo" objects whose "eklendimi" field equals 1, sorted by "DiziAdi". The set can be
 * narrowed by a substring of "DiziAdi" or of "Tur". Each method pages through the results in
 * blocks of 1000 and gathers them into one list. The list is stored in a lateinit field and
 * returned as Resource.Success. Any exception that escapes the paging loop becomes Resource.Error
 * with its message. getAnimeWithName and getAnimeWithGenre both write the same field,
 * resultWithNameAllAnime.
 */
package com.aldevel.test.domain.repository

import com.aldevel.test.data.Resource
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class SearchRepository {


    private lateinit var resultAllAnime: List<ParseObject>
    private lateinit var resultWithNameAllAnime: List<ParseObject>

    suspend fun getAllAnime(): Resource<List<ParseObject>> {
        val parseQuery = ParseQuery.getQuery<ParseObject>("DataVideo")
        parseQuery.whereEqualTo("eklendimi", 1)
        parseQuery.orderByAscending("DiziAdi")
        try {
            // A page is asked for at most 1000 objects. For 2300 matches, the loop gets pages of
            // 1000, 1000 and 300, and stops at the short page. For exactly 1000 matches, a second
            // query returns 0 items and ends the loop.
            parseQuery.limit = 1000
            val allResults = mutableListOf<ParseObject>()

            try {
                var hasMore = true
                while (hasMore) {
                    val results = parseQuery.find()
                    allResults.addAll(results)

                    if (results.size < 1000) {
                        hasMore = false
                    } else {
                        // The skip is moved forward by one full page so the next find() starts
                        // right after the objects already collected.
                        parseQuery.skip += 1000
                    }
                }
            } catch (e: ParseException) {
                // No more objects, keep what was collected
                if (e.code != ParseException.OBJECT_NOT_FOUND) throw e
            }
            resultAllAnime=allResults

        }
        catch (e:Exception){
            return Resource.Error(e.message)
        }

        return Resource.Success(resultAllAnime)
    }


    /**
     * Same paging and order as getAllAnime, but DiziAdi must contain animeName.
     */
    suspend fun getAnimeWithName(animeName:String):Resource<List<ParseObject>>{


        val query = ParseQuery.getQuery<ParseObject>("DataVideo")
        query.whereEqualTo("eklendimi", 1)
        query.whereContains("DiziAdi", animeName)
        query.orderByAscending("DiziAdi")

        try {
            query.limit = 1000
            val allResults = mutableListOf<ParseObject>()

            try {
                var hasMore = true
                while (hasMore) {
                    val results = query.find()
                    allResults.addAll(results)

                    if (results.size < 1000) {
                        hasMore = false
                    } else {
                        query.skip += 1000
                    }
                }
            } catch (e: ParseException) {
                // No more objects, keep what was collected
                if (e.code != ParseException.OBJECT_NOT_FOUND) throw e
            }
            resultWithNameAllAnime=allResults

        }
        catch (e:Exception){
            return Resource.Error(e.message)
        }

        return Resource.Success(resultWithNameAllAnime)

    }
    /**
     * Uses the same paging and order as getAllAnime but filters on "Tur" containing genre. It is
     * not suspend, so find() runs on whatever thread calls it.
     */
    fun getAnimeWithGenre(genre:String):Resource<List<ParseObject>>{

        val query = ParseQuery.getQuery<ParseObject>("DataVideo")
        query.whereEqualTo("eklendimi", 1)
        query.whereContains("Tur", genre)
        query.orderByAscending("DiziAdi")

        try {
            query.limit = 1000
            val allResults = mutableListOf<ParseObject>()

            try {
                var hasMore = true
                while (hasMore) {
                    val results = query.find()
                    allResults.addAll(results)

                    if (results.size < 1000) {
                        hasMore = false
                    } else {
                        query.skip += 1000
                    }
                }
            } catch (e: ParseException) {
                // No more objects, keep what was collected
                if (e.code != ParseException.OBJECT_NOT_FOUND) throw e
            }
            // Writes the same field as getAnimeWithName, so it overwrites whatever that method
            // stored last.
            resultWithNameAllAnime=allResults

        }
        catch (e:Exception){
            return Resource.Error(e.message)
        }

        return Resource.Success(resultWithNameAllAnime)
    }

}
