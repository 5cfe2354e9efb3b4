package com.aldevel.test.ui.exoplayer

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * Opens an episode link that the player cannot play, given as the "animeUrl" extra, in a WebView.
 */
class WebviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // Only this URL is loaded; the WebView keeps its default settings, so JavaScript stays
        // off.
        webView.loadUrl(intent.getStringExtra("animeUrl").toString())
    }
}
