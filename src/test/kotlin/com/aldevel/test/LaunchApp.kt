package com.aldevel.test

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.aldevel.test.ui.activity.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (tools/start.sh), not a test: runs the launcher as a device would, follows it to
 * the screen it reaches, prints that screen's name and saves a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp : AppTest() {

    @Test
    fun start() {
        // setup() takes the splash through create, start and resume, as a device launch would.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash starts the next screen and then finishes, so its finishing marks the
        // hand-off.
        drawUntil(splash, "the splash to hand on", done = { splash.isFinishing })
        val next = nextStarted(splash)
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, next).setup().get()
        drawUntil(screen, "the screen", done = { true })
        val root = screen.window.decorView
        // The decor view has its laid-out size only after the screen has been drawn.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("reached ${screen.javaClass.simpleName}; picture in target/start.png")
    }
}
