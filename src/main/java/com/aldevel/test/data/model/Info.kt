/*
 * Holds count, next, pages and prev; prev is typed Any, accepting any non-null value.
 */
package com.aldevel.test.data.model

data class Info(
    val count: Int,
    val next: String,
    val pages: Int,
    val prev: Any
)
