/*
 * Pairs a __type string with an iso string; both are required.
 */
package com.aldevel.test.data.model

data class Date(
    val __type: String,
    val iso: String
)
