// Stand-in for the Parse Android SDK's coroutines module (com.parse.coroutines): suspend forms of
// ParseQuery's find, get and getFirst, built on the real SDK's callback methods.
package com.parse.coroutines

import com.parse.FindCallback
import com.parse.GetCallback
import com.parse.ParseObject
import com.parse.ParseQuery
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** All rows that match the query; a failed request throws its ParseException. */
suspend fun <T : ParseObject> ParseQuery<T>.suspendFind(): List<T> = suspendCancellableCoroutine { continuation ->
    findInBackground(FindCallback<T> { objects, e ->
        if (e == null) continuation.resume(objects) else continuation.resumeWithException(e)
    })
}

/** The row with this objectId; a missing row or a failed request throws its ParseException. */
suspend fun <T : ParseObject> ParseQuery<T>.getById(id: String): T = suspendCancellableCoroutine { continuation ->
    getInBackground(id, GetCallback<T> { result, e ->
        if (e == null) continuation.resume(result) else continuation.resumeWithException(e)
    })
}

/** The first row that matches the query; no match or a failed request throws its ParseException. */
suspend fun <T : ParseObject> ParseQuery<T>.first(): T = suspendCancellableCoroutine { continuation ->
    getFirstInBackground(GetCallback<T> { result, e ->
        if (e == null) continuation.resume(result) else continuation.resumeWithException(e)
    })
}
