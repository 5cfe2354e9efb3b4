package com.parse

/**
 * Parse.destroy() is package-private; each Robolectric test makes a new application that
 * initialises Parse again. Its offline queue is made in the background at start, and without
 * ACCESS_NETWORK_STATE (granted by the test only after the application started) it fails to
 * stop: the rest of destroy() is then done here.
 */
fun resetParse() {
    try {
        Parse.destroy()
    } catch (e: NullPointerException) {
        // Clears the plugins that destroy() did not reach after it threw.
        ParseCorePlugins.getInstance().reset()
        ParsePlugins.reset()
    }
}
