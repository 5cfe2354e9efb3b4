/*
 * Only deeplink is nullable; the other five fields, including isVisible, are required.
 */
package com.aldevel.test.data.model

data class NotificationsModel(
    val message: String,
    val isVisible: Boolean,
    val deeplink: String?,
    val writedBy: String,
    val category: String,
    val title: String
)
