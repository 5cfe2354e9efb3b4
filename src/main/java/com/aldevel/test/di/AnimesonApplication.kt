package com.aldevel.test.di

import android.app.Application
import com.aldevel.test.util.Statics
import com.parse.Parse
import dagger.hilt.android.HiltAndroidApp
import io.socket.client.IO
import java.util.Properties

/**
 * Loads assets/settings.properties, then connects the app to its servers: Parse (PARSE_*) and
 * the chat socket (CHAT_URL). OneSignal is initialised by SplashActivity.
 */
@HiltAndroidApp(Application::class)
class AnimesonApplication : Hilt_AnimesonApplication() {

    override fun onCreate() {
        super.onCreate()
        // Other singletons, such as the media service in AppModule, read settings, so it has to be
        // loaded here first; reading it earlier throws UninitializedPropertyAccessException.
        settings = Properties()
        assets.open("settings.properties").use { settings.load(it) }

        Parse.initialize(
            Parse.Configuration.Builder(this)
                .applicationId(settings.getProperty("PARSE_APP_ID"))
                .clientKey(settings.getProperty("PARSE_CLIENT_KEY"))
                .server(settings.getProperty("PARSE_SERVER_URL"))
                .build()
        )

        // IO.socket only builds the client; connecting is a separate call.
        Statics.socket = IO.socket(settings.getProperty("CHAT_URL"))
    }

    companion object {
        lateinit var settings: Properties
    }
}
