package com.aldevel.test.domain.repository

import android.util.Log
import com.aldevel.test.data.Resource
import com.parse.ParseObject
import com.parse.ParseQuery

class DetailRepository {

    private lateinit var result: List<ParseObject>
    private lateinit var resultOtherSeason: List<ParseObject>
    private lateinit var resultYouMayLike: List<ParseObject>

    /**
     * The single row is wrapped in a list so callers handle it like the query results.
     */
    suspend fun getAnime(animeId: String): Resource<List<ParseObject>> {
        val query = ParseQuery.getQuery<ParseObject>("DataVideo")
        try {
            // query.get throws when no object has that id, which becomes Error.
            result = listOf(query.get(animeId))
        } catch (e: Exception) {
            return Resource.Error(e.message)
        }
        return Resource.Success(result)
    }

    /**
     * The other seasons of an anime: season titles add a suffix such as " 2" or " 2. Sezon" to the
     * series name, so rows whose DiziAdi contains the name up to its first number match; the anime
     * itself is left out.
     */
    suspend fun getOtherSeason(animeName: String): Resource<List<ParseObject>> {
        // For example "Naruto 2. Sezon" and "Naruto 2" both give "Naruto"; a name with no space
        // followed by a digit stays whole.
        val baseName = animeName.split(Regex("\\s+\\d")).first().trim()
        val query = ParseQuery.getQuery<ParseObject>("DataVideo")
        query.whereEqualTo("eklendimi", 1)
        // whereContains is a substring match, so any title holding baseName matches, not only the
        // seasons.
        query.whereContains("DiziAdi", baseName)
        query.whereNotEqualTo("DiziAdi", animeName)
        try {
            resultOtherSeason = query.find()
        } catch (e: Exception) {
            return Resource.Error(e.message)
        }
        return Resource.Success(resultOtherSeason)
    }

    // The anime whose myAnime number is animeId (the numbers listed in recommendations).
    suspend fun getYouMayLike(animeId: Int): Resource<List<ParseObject>> {
        val query = ParseQuery.getQuery<ParseObject>("DataVideo")
        // Only published rows (eklendimi 1) are offered.
        query.whereEqualTo("eklendimi", 1)
        query.whereEqualTo("myAnime", animeId)
        try {
            resultYouMayLike = query.find()
        } catch (e: Exception) {
            return Resource.Error(e.message)
        }
        return Resource.Success(resultYouMayLike)
    }

    /**
     * Failures are only logged; the caller gets no signal whether the favourite was stored.
     */
    suspend fun addFavoritesToServer(
        resim: String,
        eklendimi: Int,
        diziAdi: String,
        oneSignalId: String,
        userId: String
    ) {
        try {
            val parseObject = ParseObject("Favoriler")
            parseObject.put("ResimUrl", resim)
            parseObject.put("eklendimi", eklendimi)
            parseObject.put("DiziAdi", diziAdi)
            parseObject.put("oneSignalId", oneSignalId)
            parseObject.put("users", userId)
            parseObject.save()
        } catch (e: Exception) {
            Log.d("favori", e.message.toString())
        }
    }

    // False also when the check itself fails.
    suspend fun checkIsFavorite(diziAdi: String, userId: String): Boolean {
        val query = ParseQuery.getQuery<ParseObject>("Favoriler")
        query.whereEqualTo("DiziAdi", diziAdi)
        query.whereEqualTo("users", userId)
        return try {
            // count() asks for the number of rows only, which is all the check needs.
            query.count() > 0
        } catch (e: Exception) {
            Log.d("favori", e.message.toString())
            false
        }
    }

    suspend fun deleteFavoriteFromServer(diziAdi: String, userId: String) {
        val query = ParseQuery.getQuery<ParseObject>("Favoriler")
        query.whereEqualTo("DiziAdi", diziAdi)
        query.whereEqualTo("users", userId)
        try {
            // Every matching row is deleted, so duplicates from repeated adds go too; a failure
            // stops the loop and leaves the rest.
            for (favorite in query.find()) {
                favorite.delete()
            }
        } catch (e: Exception) {
            Log.d("favori", e.message.toString())
        }
    }
}
