package com.aldevel.test.data

import android.os.Handler
import android.os.Looper
import com.aldevel.test.data.model.PhotoModelItem
import com.aldevel.test.di.AnimesonApplication
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface PhotoServiceApi {
    /**
     * The description goes as a named text part. The file part carries its own name and filename
     * in its headers.
     */
    @Multipart
    @POST("upload")
    fun upload(
        @Part("description") description: RequestBody,
        @Part file: MultipartBody.Part
    ): Call<PhotoModelItem>
}

/**
 * Profile photo uploads to the media server (MEDIA_URL setting), which answers {"link": ...}.
 */
object PhotoServiceGenerator {
    /**
     * Built on first access, which is when MEDIA_URL is read. If the setting is missing, baseUrl
     * throws, nothing is cached, and the next access tries again.
     */
    val api: PhotoServiceApi by lazy {
        Retrofit.Builder()
            .baseUrl(AnimesonApplication.settings.getProperty("MEDIA_URL"))
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks run on the main thread, as Retrofit does by itself only on a Dalvik VM.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(PhotoServiceApi::class.java)
    }
}
