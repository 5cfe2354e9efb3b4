package com.aldevel.test.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Media server (MEDIA_URL setting): turns an episode's video id into the address of its mp4 file,
 * answered as plain text.
 */
interface Mp4ApiServices {
    /**
     * Retrofit encodes videoId as one path segment, so a slash inside it is escaped rather than
     * adding a segment.
     */
    @GET("mp4/{videoId}")
    suspend fun getMp4Url(@Path("videoId") videoId: String): Response<String>
}
