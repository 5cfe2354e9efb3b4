package com.aldevel.test.data

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The call returns Response, so the caller can check the status code before it reads the streamed
 * body.
 */
interface DownloadServicesApi {
    // Streamed, so a whole video is not held in memory; url is absolute.
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>
}
