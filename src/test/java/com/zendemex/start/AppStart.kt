package com.zendemex.start

import android.content.Intent
import android.net.Uri
import java.io.File
import com.zendemex.stubs.backend.BackendServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start as a user would see it (README, "Start the app"): the backend stand-in runs, the Application
 * boots from the manifest, the launcher intent (or the deep link in -Dstart.uri) is sent and the app follows its
 * own navigation; then the activity, fragments and texts showing are printed and the window is saved as a PNG
 * (-Dstart.png; legacy graphics: under native graphics the kept system splash redraws without end). Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val uri = System.getProperty("start.uri").orEmpty()
        val intent = if (uri.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
        }
        val activity = AppDriver.follow(intent)
        val png = File(System.getProperty("start.png", "app-start.png"))
        AppDriver.savePng(activity, png)
        println("backend:   ${backend.baseUrl()}")
        println("activity:  ${activity.javaClass.name}")
        println("fragments: ${AppDriver.fragments(activity).joinToString { it.javaClass.name }.ifEmpty { "-" }}")
        println("screen:    ${AppDriver.texts(activity.window.decorView).joinToString(" | ")}")
        println("png:       ${png.absolutePath}")
        backend.stop()
    }
}
