package com.zendemex.start

import android.content.Intent
import android.net.Uri
import java.io.File
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.stubs.backend.BackendServer
import java.time.Duration
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The app's start as a user would see it (README, "Start the app"): the backend stand-in runs, the Application
 * boots from the manifest, the launcher intent (or the deep link in -Dstart.uri) is sent and the app follows its
 * own navigation; with -Dstart.account=EMAIL:PASSWORD it first signs in through onboarding's sign-in entry and the
 * app's own login screen (none = a new install); then the activity, fragments and texts showing are printed and the
 * window is saved as a PNG
 * (-Dstart.png, Robolectric's native graphics). Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    /** Frames run only as the clock moves: the kept system splash asks for a new frame at each one. */
    @Before
    fun framesAsTimeMoves() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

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
        val account = System.getProperty("start.account").orEmpty()
        val signedIn = if (account.isEmpty()) null else {
            AppDriver.signIn(account.substringBefore(':'), account.substringAfter(':')).also {
                println("account:   ${account.substringBefore(':')} -> ${it.javaClass.name}${if (it.isFinishing) " (finished)" else ""}")
            }
        }
        val activity = signedIn?.takeIf { uri.isEmpty() } ?: AppDriver.follow(intent)
        AppDriver.waitFor(1_000) { false }
        val png = File(System.getProperty("start.png", "app-start.png"))
        AppDriver.savePng(activity, png)
        println("backend:   ${backend.baseUrl()}")
        println("activity:  ${activity.javaClass.name}")
        println("fragments: ${AppDriver.fragments(activity).joinToString { it.javaClass.name }.ifEmpty { "-" }}")
        println("screen:    ${AppDriver.texts(activity.window.decorView).joinToString(" | ")}")
        (activity as? MainActivity)?.presenter?.getNavigationItems()?.let { tabs ->
            println("tabs:      ${tabs.joinToString { "${it.type} (${it.bottomNavigationItem.title})" }}")
        }
        println("png:       ${png.absolutePath}")
        AppDriver.notInBuild?.let { println("next:      ${it.component?.className} (not in the build yet), ${it.extras?.keySet()?.associateWith { k -> it.extras?.get(k) } ?: it.data}") }
        backend.stop()
    }
}
