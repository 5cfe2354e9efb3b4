package com.aldevel.test.data.model

// The media server's answer to an upload.
data class PhotoModelItem(val link: String?)
