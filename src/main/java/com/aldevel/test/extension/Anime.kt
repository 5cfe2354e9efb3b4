/*
 * Maps the Parse class DataVideo, reading and writing its DiziAdi field.
 */
package com.aldevel.test.extension

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ktx.delegates.StringParseDelegate

@ParseClassName("DataVideo")
class Anime : ParseObject() {

     var name: String by StringParseDelegate("DiziAdi"){it}

    fun getDisplayName(): String? {
        return getString("DiziAdi")
    }

    /**
     * A null value is ignored, which leaves the field unchanged.
     */
    fun setDisplayName(value: String?) {
        if (value != null) {
            put("DiziAdi", value)
        }
    }
}
