/*
 * Reads and writes the Yorumlar class on the Parse server. getAnimeComment runs a find and wraps
 * either the rows or the exception message in Resource. addCommentToServer builds one row from its
 * arguments and saves it. On failure it only logs, so its caller gets no sign of the failure.
 */
package com.aldevel.test.domain.repository

import android.util.Log
import com.aldevel.test.data.Resource
import com.parse.ParseObject
import com.parse.ParseQuery

class CommentRepository {

    /**
     * Set only by getAnimeComment, just before that method returns it.
     */
    private lateinit var resultComments: List<ParseObject>

    // The comments of one anime (Yorumlar rows keyed by DiziAdi), newest first.
    suspend fun getAnimeComment(animeName: String): Resource<List<ParseObject>> {
        val query = ParseQuery.getQuery<ParseObject>("Yorumlar")
        query.whereEqualTo("DiziAdi", animeName)
        query.orderByDescending("createdAt")
        try {
            // When no comment matches, the result is Success with an empty list, not Error.
            resultComments = query.find()
        } catch (e: Exception) {
            return Resource.Error(e.message)
        }
        return Resource.Success(resultComments)
    }

    suspend fun addCommentToServer(
        dokumanid: String,
        users: String,
        resimUrl: String,
        name: String,
        diziAdi: String,
        dateString: String,
        comment: String
    ) {
        try {
            val parseObject = ParseObject("Yorumlar")
            parseObject.put("dokumanid", dokumanid)
            parseObject.put("users", users)
            parseObject.put("ResimUrl", resimUrl)
            parseObject.put("name", name)
            parseObject.put("DiziAdi", diziAdi)
            parseObject.put("dateString", dateString)
            parseObject.put("comment", comment)
            // If save throws, the catch below logs the message and the call returns normally.
            parseObject.save()
        } catch (e: Exception) {
            Log.d("yorum", e.message.toString())
        }
    }
}
