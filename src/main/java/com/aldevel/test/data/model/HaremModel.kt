/*
 * Holds four nullable String fields, with equality and copy from data class.
 */
package com.aldevel.test.data.model

data class HaremModel(
    val KarakterResmi: String?,
    val KarakterIsmi: String?,
    val users: String?,
    val isim: String?
)
