package com.aldevel.test.domain.repository

import com.aldevel.test.data.Resource
import com.parse.ParseObject

/**
 * Keeps no state; each call builds a fresh HomeRepository.
 */
class NewsRepository {

    // Published anime, newest date first: the same query as Home's recently added row.
    suspend fun getNewAnime(): Resource<List<ParseObject>> = HomeRepository().getLastAddAnime("date")
}
