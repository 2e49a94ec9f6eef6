package com.zendemex.features.deeplinkhandler

import android.content.Intent
import android.net.Uri
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.deeplinkhandler.ui.DeepLinkHandlerActivity
import com.zendemex.route.FinishPasswordlessLoginRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Deep links given to the app from its start, against the backend stand-in: a magic link the stand-in
 * mailed and a shop link (which keeps its voucher) resolve to the main screen that opens them, which is
 * not in the build yet.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkFromStartTest {

    companion object {
        private const val ANNA = "anna.schmidt@example.com"
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private fun link(text: String) = Intent(Intent.ACTION_VIEW, Uri.parse(text))

    private fun preferences(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, 0)

    @Test
    fun `a mailed magic link hands the passwordless finish to the main screen`() {
        (URL(backend.baseUrl() + "v1/passwordless/start").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"email":"$ANNA"}""".toByteArray()) }
            assertEquals(204, responseCode)
        }
        val mail = URL(backend.baseUrl() + "stub/outbox?email=$ANNA").readText()
        val token = Regex("""zendemex://login/magic-link\?token=([\w-]+)""").find(mail)!!.groupValues[1]

        AppDriver.follow(link("zendemex://login/magic-link?token=$token"))

        val handOver = AppDriver.notInBuild!!
        assertEquals(DeeplinkIntentFactory.MAIN_ACTIVITY, handOver.component?.className)
        @Suppress("DEPRECATION")
        val target = handOver.getSerializableExtra(DeeplinkIntentFactory.EXTRA_DEEP_LINK) as DeepLinkTarget.Screen
        assertEquals(FinishPasswordlessLoginRoute(mapOf("token" to token)), target.route)
    }

    @Test
    fun `a shop link keeps its voucher and stops where the main screen would open`() {
        val shown = AppDriver.follow(link("zendemex://shop?c=SPRING24"))

        assertEquals(DeepLinkHandlerActivity::class.java, shown.javaClass)
        assertEquals(DeeplinkIntentFactory.MAIN_ACTIVITY, AppDriver.notInBuild?.component?.className)
        assertEquals("SPRING24", preferences("deeplink_voucher").getString("code", null))
    }
}
