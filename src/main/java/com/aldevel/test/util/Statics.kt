package com.aldevel.test.util

import android.app.ActivityManager
import android.content.Context
import io.socket.client.Socket

/**
 * App-wide state shared by the screens: the chat socket, the signed-in user and the values read
 * from ParseConfig at start.
 */
object Statics {

    // Built by AnimesonApplication from the CHAT_URL setting.
    lateinit var socket: Socket

    var PREMIUM_PLUS: Boolean = false
    var IS_SUB_ACTIVE: Boolean = false
    // objectId of the signed-in Parse user.
    var CURRENT_USER: String = ""
    var PROFILE_PHOTO: String = ""
    // objectIds of the chat moderators (ParseConfig "modlar").
    var MOD: List<String> = listOf()

    // Words masked with asterisks in chat messages.
    val words = listOf("aptal", "salak", "gerizekali")

    /**
     * Matches by full class name against each running service the system returns; Int.MAX_VALUE
     * asks for all of them. Returns false when nothing matches, including on an empty list.
     */
    fun isMyServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
