/*
 * Holds one comment entry as seven required, immutable String fields.
 */
package com.aldevel.test.data.model

data class CommentModel (
    val dokumanid : String,
    val users : String,
    val ResimUrl : String,
    val name : String,
    val DiziAdi : String,
    val dateString : String ,
    val comment : String

)
