package com.aldevel.test.data

/**
 * Result of a repository call. Not sealed: most callers match only Success and Error in a `when`
 * statement, which Kotlin accepts only for a class that is not sealed.
 */
abstract class Resource<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T) : Resource<T>(data)
    /**
     * An error may still carry data, and its message may be null.
     */
    class Error<T>(message: String?, data: T? = null) : Resource<T>(data, message)
    /**
     * Loading carries neither data nor a message.
     */
    class Loading<T> : Resource<T>()
}
