/*
 * Loads another user's favorites rows, harem rows and user record from Parse, wrapping each
 * outcome in Resource.Success or Resource.Error. getFavorites and getHarem share one paging
 * scheme: they filter on "users" equal to the given id, sort newest first and fetch 1000 rows per
 * blocking find call until a short batch comes back. Each method writes only its own field, so the
 * three can be called in any order.
 */
package com.aldevel.test.domain.repository

import com.aldevel.test.data.Resource
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class OtherUserRepository {

    /**
     * Each lateinit field is set by its own method just before that method reads it for the
     * Success result.
     */
    private lateinit var resultFavoritesAddAnime:List<ParseObject>
    private lateinit var resultHaremAddAnime:List<ParseObject>
    private lateinit var resultUsers:List<ParseObject>

    fun getFavorites(userId:String): Resource<List<ParseObject>> {
        val query = ParseQuery.getQuery<ParseObject>("Favoriler")
        query.whereEqualTo("users",userId)
        // A fixed newest-first order keeps skip-based pages from overlapping or leaving gaps.
        query.orderByDescending("createdAt")
        try {

            println("repoFavBasarili::")
            query.limit = 1000
            val results = ArrayList<ParseObject>()
            try {
                // Page through the results 1000 at a time
                while (true) {
                    val batch = query.find()
                    results.addAll(batch)
                    // A short batch means the end: 2,350 matches give batches of 1000, 1000 and
                    // 350 at skip 0, 1000 and 2000. Exactly 2,000 matches needs a third, empty
                    // find.
                    if (batch.size < 1000) {
                        break
                    }
                    query.skip = query.skip + 1000
                }
            } catch (e: ParseException) {
                // "Object not found" ends the paging; any other error is rethrown
                if (e.code != ParseException.OBJECT_NOT_FOUND) {
                    throw e
                }
            }

            resultFavoritesAddAnime = results

        } catch (e: Exception) {
            println("repoFavHata::"+e.message)
            return Resource.Error(e.message)
        }
        return Resource.Success(resultFavoritesAddAnime)
    }

    fun getHarem(userId:String): Resource<List<ParseObject>> {
        // The paging below is the same as in getFavorites, run over the KullaniciHarem class.
        val query = ParseQuery.getQuery<ParseObject>("KullaniciHarem")
        query.whereEqualTo("users",userId)
        query.orderByDescending("createdAt")
        try {
            println("repoHaremBasarili::")

            query.limit = 1000
            val results = ArrayList<ParseObject>()
            try {
                // Page through the results 1000 at a time
                while (true) {
                    val batch = query.find()
                    results.addAll(batch)
                    if (batch.size < 1000) {
                        break
                    }
                    query.skip = query.skip + 1000
                }
            } catch (e: ParseException) {
                // "Object not found" ends the paging; any other error is rethrown
                if (e.code != ParseException.OBJECT_NOT_FOUND) {
                    throw e
                }
            }

            resultHaremAddAnime = results
            println("sakj;ashdasd")
        } catch (e: Exception) {
            println("repoHaremHata::"+e.message)
            return Resource.Error(e.message)
        }
        return Resource.Success(resultHaremAddAnime)
    }
    fun getUserAllInfo(userId:String): Resource<List<ParseObject>> {
        // objectId is unique in Parse, so the list holds at most one user, or none if the id
        // matches nothing.
        val query = ParseQuery.getQuery<ParseObject>("_User")
        query.whereEqualTo("objectId",userId)
        try {
            resultUsers = query.find()
        } catch (e: Exception) {
             return Resource.Error(e.message)
        }
        return Resource.Success(resultUsers)
    }
}
