package com.aldevel.test.domain.repository

import com.aldevel.test.data.Resource
import com.parse.ParseObject
import com.parse.ParseQuery

class NewsRepository {

    private lateinit var resultNewAnime: List<ParseObject>

    // Published anime, newest date first.
    suspend fun getNewAnime(): Resource<List<ParseObject>> {
        val query = ParseQuery.getQuery<ParseObject>("DataVideo")
        query.whereEqualTo("eklendimi", 1)
        query.orderByDescending("date")
        try {
            resultNewAnime = query.find()
        } catch (e: Exception) {
            println("repoHata::" + e.message)
            return Resource.Error(e.message)
        }
        return Resource.Success(resultNewAnime)
    }
}
