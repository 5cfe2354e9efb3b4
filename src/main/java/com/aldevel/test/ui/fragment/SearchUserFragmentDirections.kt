/*
 * Builds the navigation action from the user search screen to another user's screen, packing the
 * chosen user's id into the arguments bundle that the navigation controller passes on.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldevel.test.R

class SearchUserFragmentDirections private constructor() {
    private data class ActionSearchUserFragmentToOtherUserFragment(
        val otherUserId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_searchUserFragment_to_otherUserFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each read of arguments builds a fresh Bundle holding only the id under the key
                // otherUserId.
                result.putString("otherUserId", this.otherUserId)
                return result
            }
    }

    companion object {
        public fun actionSearchUserFragmentToOtherUserFragment(otherUserId: String): NavDirections
                = ActionSearchUserFragmentToOtherUserFragment(otherUserId)
    }
}
