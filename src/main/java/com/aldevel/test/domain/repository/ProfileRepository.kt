/*
 * Reads and writes Parse backend records for a user's profile: the user row, recommended titles,
 * favorites, harem characters, a random character and a point value. Most reads wrap their outcome
 * in Resource, returning Success with the fetched data or Error with the exception message;
 * getUserPoint returns a bare Int and addCharacterToUserHarem returns nothing. Non-suspend reads
 * call blocking find(), so callers must keep them off the main thread, while the suspend ones use
 * the coroutine extensions first and getById. Each result field is assigned just before it is
 * returned on the success path.
 */
package com.aldevel.test.domain.repository

import android.util.Log
import com.aldevel.test.data.Resource
import com.aldevel.test.util.Statics
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.coroutines.first
import com.parse.coroutines.getById
import kotlin.properties.Delegates

class ProfileRepository {

    /**
     * Holds the last successful result; lateinit is satisfied because Success is only built after
     * the assignment.
     */
    private lateinit var resultUsers : List<ParseObject>
    private lateinit var resultRecommendedAddAnime : List<ParseObject>
    private lateinit var resultFavoritesAddAnime : List<ParseObject>
    private lateinit var resultHaremAddAnime : List<ParseObject>
    private lateinit var resultUserData : ParseObject
    private lateinit var resultRandomHaremData : List<ParseObject>

    fun getUserAllInfo(userId : String) : Resource<List<ParseObject>>{
        val query = ParseQuery.getQuery<ParseObject>("_User")
        query.whereEqualTo("objectId", userId)

        try {
            // A blocking call; an unknown id gives Success with an empty list rather than an
            // Error.
            resultUsers = query.find()
            println("user info  taken")
        }catch (e : Exception){
            println("user info  error " + e.message)
            return Resource.Error(e.message, null)
        }
        return Resource.Success(resultUsers)
    }

    fun getRecommendedAnime(genre: String): Resource<List<ParseObject>> {
        val query = ParseQuery.getQuery<ParseObject>("DataVideo")
            query.setLimit(50);
            // whereContains does a substring match on Tur, so a genre matches any row whose Tur
            // text includes it; at most 50 rows come back.
            query.whereContains("Tur", genre)
            query.whereEqualTo("eklendimi",1)

        try {
            println("repoBasarili::")
            resultRecommendedAddAnime = query.find()
        }catch (e : Exception){
            println("repoHata::" + e.message)
            return Resource.Error(e.message, null)
        }
        return Resource.Success(resultRecommendedAddAnime)
    }

    fun getFavorites(): Resource<List<ParseObject>> {
        val query = ParseQuery.getQuery<ParseObject>("Favoriler")
        // Favorites are scoped by comparing the users column to Statics.CURRENT_USER.
        query.whereEqualTo("users", Statics.CURRENT_USER)
        query.orderByDescending("createdAt")
        try {
            println("repoFavBasarili::")
            val pageSize = 1000
            query.limit = pageSize
            val results = ArrayList<ParseObject>()
            // Fetch page by page until a page comes back short
            try {
                // Pages advance by pageSize through skip: 2300 rows give pages of 1000, 1000 and
                // 300, and the short third page ends the loop; exactly 2000 rows need one more
                // empty page to stop.
                while (true) {
                    val batch: List<ParseObject> = query.find()
                    results.addAll(batch)
                    if (batch.size < pageSize) break
                    query.skip += pageSize
                }
            } catch (e: ParseException) {
                // OBJECT_NOT_FOUND keeps whatever pages were already gathered; any other
                // ParseException goes to the outer catch and becomes an Error.
                if ( e.code != ParseException.OBJECT_NOT_FOUND ) {
                    throw e
                }
            }
            resultFavoritesAddAnime = results

        } catch (e: Exception) {
            println("repoFavHata::" + e.message)
            return Resource.Error(e.message, null)
        }
        return Resource.Success(resultFavoritesAddAnime)
    }

    fun getHarem(): Resource<List<ParseObject>> {
        val query = ParseQuery.getQuery<ParseObject>("KullaniciHarem")
        query.orderByDescending("createdAt");
        query.whereEqualTo("users", Statics.CURRENT_USER)
        try {
            println("repoHaremBasarili::")
            val pageSize = 1000
            query.limit = pageSize
            val results = ArrayList<ParseObject>()
            // Fetch page by page until a page comes back short
            try {
                // Same paging as getFavorites, applied to the KullaniciHarem rows of the current
                // user.
                while (true) {
                    val batch: List<ParseObject> = query.find()
                    results.addAll(batch)
                    if (batch.size < pageSize) break
                    query.skip += pageSize
                }
            } catch (e: ParseException) {
                if ( e.code != ParseException.OBJECT_NOT_FOUND ) {
                    throw e
                }
            }
            resultHaremAddAnime = results
            println("sakj;ashdasd")

        } catch (e: Exception) {
            println("repoHaremHata::" + e.message)
            return Resource.Error(e.message, null)
        }
        return Resource.Success(resultHaremAddAnime)
    }

    suspend fun updateProfile(): Resource<ParseObject> {
        val query = ParseQuery.getQuery<ParseObject>("_User")
        try {
            println(Statics.CURRENT_USER)
            // getById throws when no row has that id, which the catch turns into an Error.
            resultUserData = query.getById( Statics.CURRENT_USER)
        } catch (e : Exception) {
            println(e.message)
            return Resource.Error(e.message, null)
        }
        return Resource.Success(resultUserData)
    }

    suspend fun randomHarem(): Resource<List<ParseObject>> {
        try {
            println("randomharemCalisti:::")
            val parseQuery = ParseQuery.getQuery<ParseObject>("DataCharacter")
            // Skips to a random row and takes one: with 40 DataCharacter rows the skip is 0 to 39.
            // With no rows the empty range makes random() throw, which the catch below reports as
            // an Error.
            parseQuery.skip = randomSkip()
            parseQuery.setLimit(1)
            resultRandomHaremData = listOf(parseQuery.first())
        } catch (e : Exception) {
            println("randomharemHataa::: "+e.message)
            return Resource.Error(e.message, null)
        }
        return Resource.Success(resultRandomHaremData)
    }

    private fun randomSkip(): Int {
        val query = ParseQuery.getQuery<ParseObject>("DataCharacter")
        // count() is a second, blocking round trip made before the fetch; the drawn value is also
        // kept in random.
        random = (0 until query.count()).random()
        return random
    }

    /**
     * Reading this before randomSkip has assigned it throws IllegalStateException.
     */
    private var random by Delegates.notNull<Int>()

    fun addCharacterToUserHarem(
        isim: String,
        karakterResmi: String,
        karakterIsmi: String,
        userId: String
    ) {
        try {
            // A new KullaniciHarem row linked to userId, the same column getHarem filters on.
            val parseObject = ParseObject("KullaniciHarem")
            parseObject.put("isim", isim)
            parseObject.put("KarakterResmi", karakterResmi)
            parseObject.put("KarakterIsmi", karakterIsmi)
            parseObject.put("users", userId)
            // The save runs in the background, so its own failures don't reach this catch; only
            // exceptions thrown while building or starting it do.
            parseObject.saveInBackground()
            println(Statics.CURRENT_USER)

        }catch(e: Exception){
            Log.d("randomharem", e.message.toString())
        }
    }

    suspend fun updateUserName(): Resource<ParseObject> {
        val query = ParseQuery.getQuery<ParseObject>("_User")
        try {
            // The same user fetch as updateProfile, returned unchanged.
            resultUserData = query.getById(Statics.CURRENT_USER)
        } catch (e : Exception) {
            println(e.message)
            return Resource.Error(e.message, null)
        }
        return Resource.Success(resultUserData)
    }

    suspend fun getUserPoint(): Int {
        val query = ParseQuery.getQuery<ParseObject>("_User")
        try {
            resultUserData = query.getById(Statics.CURRENT_USER)
            // Reads statu as an Int; any failure, including a missing user, gives 0.
            return resultUserData.getInt("statu")
        } catch (e : Exception) {
            println(e.message)
            return 0
        }
    }

    suspend fun updateUserPoint(): Resource<ParseObject> {
        val query = ParseQuery.getQuery<ParseObject>("_User")
        try {
            // The same user fetch again; no field is changed here.
            resultUserData = query.getById(Statics.CURRENT_USER)
        } catch (e : Exception) {
            println(e.message)
            return Resource.Error(e.message, null)
        }
        return Resource.Success(resultUserData)
    }

}
