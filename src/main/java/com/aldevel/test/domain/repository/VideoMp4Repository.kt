/*
 * Fetches an MP4 URL response through Mp4ApiServices and loads one "DataVideo" object by its id
 * from Parse.
 */
package com.aldevel.test.domain.repository

import com.aldevel.test.data.Mp4ApiServices
import com.aldevel.test.data.Resource
import com.parse.ParseObject
import com.parse.ParseQuery
import javax.inject.Inject
import retrofit2.Response

class VideoMp4Repository @Inject constructor(
    private val mp4Api: Mp4ApiServices
){

    private lateinit var result: List<ParseObject>
    /**
     * If the first API call throws, the message is printed and the call is made once more. An
     * exception from that second call reaches the caller.
     */
    suspend fun getMp4UrlFromServer(videoId:String): Response<String>{
        try {
            return mp4Api.getMp4Url(videoId)
        }
        catch (e:Exception){
            println("repoHata::: ${e.message}")
            return mp4Api.getMp4Url(videoId)
        }
    }


    suspend fun getAnime(animeId:String): Resource<List<ParseObject>> {
        val query = ParseQuery.getQuery<ParseObject>("DataVideo")

        try {
            // query.get loads a single object by id and wraps it in a one-element list. A failed
            // lookup throws and returns Resource.Error.
            result= listOf(query.get(animeId))
        }
        catch (e:Exception) {
            return Resource.Error(e.message)
        }

        return Resource.Success(result)


    }
}
