/*
 * Holds the one required animeId navigation argument and converts it to and from a Bundle under
 * the key "animeId".
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MainViewPagerFragmentArgs(
  val animeId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("animeId", this.animeId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MainViewPagerFragmentArgs {
      // Setting the class loader first lets the bundle unparcel its contents with this app's
      // classes.
      bundle.classLoader = MainViewPagerFragmentArgs::class.java.classLoader
      val __animeId : String?
      if (bundle.containsKey("animeId")) {
        __animeId = bundle.getString("animeId")
        if (__animeId == null) {
          throw IllegalArgumentException("Argument \"animeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"animeId\" is missing and does not have an android:defaultValue")
      }
      return MainViewPagerFragmentArgs(__animeId)
    }
  }
}
