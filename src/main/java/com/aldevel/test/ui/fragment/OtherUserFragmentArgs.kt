/*
 * Holds the one required otherUserId string for a Navigation destination. toBundle writes it into
 * a Bundle and fromBundle rebuilds it, both under the key "otherUserId", so renaming that key on
 * only one side would break the round trip.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class OtherUserFragmentArgs(
    val otherUserId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("otherUserId", this.otherUserId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OtherUserFragmentArgs {
            bundle.classLoader = OtherUserFragmentArgs::class.java.classLoader
            // An absent key and a key stored with null both raise IllegalArgumentException, so a
            // built instance never holds a null id.
            val __otherUserId : String?
            if (bundle.containsKey("otherUserId")) {
                __otherUserId = bundle.getString("otherUserId")
                if (__otherUserId == null) {
                    throw IllegalArgumentException("Argument \"otherUserId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"otherUserId\" is missing and does not have an android:defaultValue")
            }
            return OtherUserFragmentArgs(__otherUserId)
        }
    }
}
