/*
 * Converts the single required animeId navigation argument between a Bundle and a typed value.
 * toBundle writes it under "animeId", and fromBundle reads the same key.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class DetailFragmentArgs(
  val animeId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val bundle = Bundle()
    bundle.putString("animeId", this.animeId)
    return bundle
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DetailFragmentArgs {
      bundle.classLoader = DetailFragmentArgs::class.java.classLoader
      val __animeId : String?
      if (bundle.containsKey("animeId")) {
        __animeId = bundle.getString("animeId")
        if (__animeId == null) {
          throw IllegalArgumentException("Argument \"animeId\" is marked as non-null but was passed a null value.")
        }
        } else {
          throw IllegalArgumentException("Required argument \"animeId\" is missing and does not have an android:defaultValue")
        }
      return DetailFragmentArgs(__animeId)
    }
  }
}
