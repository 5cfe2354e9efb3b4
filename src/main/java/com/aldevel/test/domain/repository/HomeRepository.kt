package com.aldevel.test.domain.repository

import com.aldevel.test.data.Resource
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.coroutines.first

/**
 * Each call overwrites its own result field, so one instance should not serve overlapping calls.
 */
class HomeRepository {

    private lateinit var resultLastAddAnime: List<ParseObject>
    private lateinit var resultRecommendedAnime: List<ParseObject>
    private lateinit var resultRandomAnime: List<ParseObject>

    /**
     * Published anime (eklendimi 1), highest sortKey first: "date" gives the newest additions,
     * "gunlukIzlenme" the most watched today.
     */
    suspend fun getLastAddAnime(sortKey: String): Resource<List<ParseObject>> {
        val query = ParseQuery.getQuery<ParseObject>("DataVideo")
        query.whereEqualTo("eklendimi", 1)
        query.orderByDescending(sortKey)
        try {
            resultLastAddAnime = query.find()
        } catch (e: Exception) {
            println("repoHata::" + e.message)
            return Resource.Error(e.message)
        }
        return Resource.Success(resultLastAddAnime)
    }

    // Rows of the recommendations class, newest first.
    suspend fun getRecommendedAnime(): Resource<List<ParseObject>> {
        val query = ParseQuery.getQuery<ParseObject>("Oneriler")
        query.orderByDescending("createdAt")
        try {
            resultRecommendedAnime = query.find()
        } catch (e: Exception) {
            println("repoHata::" + e.message)
            return Resource.Error(e.message)
        }
        return Resource.Success(resultRecommendedAnime)
    }

    /**
     * One published anime picked at random: a random skip over the count, then the first row.
     */
    suspend fun randomAnime(): Resource<List<ParseObject>> {
        try {
            val query = ParseQuery.getQuery<ParseObject>("DataVideo")
            query.whereEqualTo("eklendimi", 1)
            // With 40 published rows the skip is one of 0 to 39, and the limit of 1 returns that
            // row.
            query.skip = randomSkip()
            query.setLimit(1)
            resultRandomAnime = listOf(query.first())
        } catch (e: Exception) {
            println("randomAnimeHata::" + e.message)
            return Resource.Error(e.message)
        }
        return Resource.Success(resultRandomAnime)
    }

    private fun randomSkip(): Int {
        val query = ParseQuery.getQuery<ParseObject>("DataVideo")
        query.whereEqualTo("eklendimi", 1)
        // No rows gives an empty range, and random() throws; randomAnime turns that into Error.
        return (0 until query.count()).random()
    }
}
