/*
 * Each test hands an ACTION_VIEW intent to AppDriver.follow as if the system had delivered it,
 * then checks which activities started, what the app wrote to shared preferences and which
 * requests reached the test backend. The companion starts one backend for the whole class and
 * stops it after the last test. The @After hook restarts the app process so each test begins from
 * fresh startup state. Tests that need a session sign in themselves; the magic-link test drives
 * the backend's passwordless endpoint over plain HTTP before it opens the link.
 */
package com.zendemex.features.deeplinkhandler

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.zendemex.features.deeplinkhandler.ui.DeepLinkHandlerActivity
import com.zendemex.features.legacy.ui.flows.login.LoginSignUpActivity
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesFragment
import com.zendemex.features.passwordlesslogin.error.ui.screen.PasswordlessLoginErrorFragment
import com.zendemex.features.passwordlesslogin.start.ui.screen.StartPasswordlessLoginFragment
import com.zendemex.features.reactivationwebview.ui.view.SubscriptionReactivationActivity
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.navigation.NavigationItem
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Deep links given to the app from its start, against the backend stand-in: a magic link the stand-in
 * mailed signs the customer in through the main screen that opens it, one it refuses leads from its error screen to
 * the passwordless sign-in for a new link, a shop link keeps its voucher
 * and opens the main screen, a deliveries/menu link opens the customer's deliveries tab, and a reactivation link
 * opens the reactivation page of the customer's cancelled plan.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkFromStartTest {

    companion object {
        /**
         * The same address goes into the start request body, the outbox query and the match
         * against the backend's request log.
         */
        private const val ANNA = "anna.schmidt@example.com"
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Started with no extra seed switches, unlike startWith.
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * The intent carries no component, so which activity receives it is left to intent resolution.
     */
    private fun link(text: String) = Intent(Intent.ACTION_VIEW, Uri.parse(text))

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private fun preferences(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, 0)

    /** The session the app keeps on disk (DiskAccessTokenDatasource), or null. */
    private fun storedSession(): String? = preferences("zendemex_shared_prefs").getString("SP_AUTHENTICATION_DTO", null)

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `a mailed magic link opens the main screen, which finishes the passwordless sign-in`() {
        (URL(backend.baseUrl() + "v1/passwordless/start").openConnection() as HttpURLConnection).run {
            // The backend must answer 204 before the outbox is read, or no mail with a link would
            // be there.
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"email":"$ANNA"}""".toByteArray()) }
            assertEquals(204, responseCode)
        }
        val mail = URL(backend.baseUrl() + "stub/outbox?email=$ANNA").readText()
        // Takes the token from the first magic-link URL in the mail text; the token may contain
        // word characters and hyphens.
        val token = Regex("""zendemex://login/magic-link\?token=([\w-]+)""").find(mail)!!.groupValues[1]

        // Counting the started activities first lets drop keep only the ones this link starts.
        val before = AppDriver.started().size
        val shown = AppDriver.follow(link("zendemex://login/magic-link?token=$token"), settleMillis = 20_000)

        val started = AppDriver.started().drop(before).map { it.javaClass.name }
        // The handler must start first and the main screen second. A sign-in screen may come later
        // in the list and is required to appear.
        assertEquals(listOf(DeepLinkHandlerActivity::class.java.name, MainActivity::class.java.name), started.take(2))
        assertTrue(started.toString(), LoginSignUpActivity::class.java.name in started)
        assertEquals(MainActivity::class.java, shown.javaClass)
        val session = storedSession()!!
        assertTrue(backend.requests().any { it.startsWith("GET /v1/passwordless/magic-link/finish") })
        // Takes the last logged request made as this customer and the text after its token=, and
        // expects that value inside the stored session. This ties the saved session to the token
        // the backend issued.
        assertTrue(backend.requests().last { " as $ANNA " in it }.substringAfter("token=") in session)
    }

    @Test
    fun `a refused magic link's error screen leads to the passwordless sign-in to request a new link`() {
        // The backend refuses this token, so the link ends in LoginSignUpActivity with its error
        // screen.
        val shown = AppDriver.follow(link("zendemex://login/magic-link?token=spent-link"), settleMillis = 20_000)

        assertEquals(LoginSignUpActivity::class.java, shown.javaClass)
        val root = shown.window.decorView
        assertTrue(AppDriver.waitFor { "Request a new link" in AppDriver.texts(root) })
        AppDriver.clickNode(root, AppDriver.showsText("Request a new link"))

        // Polls until the start fragment is present and the error fragment is gone together.
        assertTrue(AppDriver.waitFor {
            AppDriver.fragments(shown).let { f -> f.any { it is StartPasswordlessLoginFragment } && f.none { it is PasswordlessLoginErrorFragment } }
        })
    }

    @Test
    fun `a deliveries menu link opens the signed-in customer's my deliveries tab`() {
        // Clara's subscriptions are cancelled: she lands on the reactivation home, her deliveries in the second tab.
        AppDriver.signIn("clara.nowak@example.com", "BackForMore7")

        val main = AppDriver.follow(link("zendemex://my-account/deliveries/menu")) as MainActivity

        // The tab's fragment is looked up by its navigation item's TAG; not hidden means it is the
        // visible tab.
        val tab = main.presenter.getNavigationItems().first { it.type == NavigationItem.MY_DELIVERIES }
        assertTrue(AppDriver.waitFor { main.supportFragmentManager.findFragmentByTag(tab.TAG)?.isHidden == false })
        assertTrue(main.supportFragmentManager.findFragmentByTag(tab.TAG) is MyDeliveriesFragment)
    }

    @Test
    fun `a shop link with only a voucher keeps it and opens the shop's landing screen`() {
        val before = AppDriver.started().size
        val shown = AppDriver.follow(link("zendemex://shop?c=SPRING24"))

        // The first activity the link starts must be the handler; the one left showing is the shop
        // landing screen.
        assertEquals(DeepLinkHandlerActivity::class.java, AppDriver.started()[before].javaClass)
        assertEquals(ShopActivity::class.java, shown.javaClass)
        // The voucher is read back from the deeplink_voucher preferences under the key code.
        assertEquals("SPRING24", preferences("deeplink_voucher").getString("code", null))
    }

    @Test
    fun `a reactivation link opens the reactivation page of the signed-in customer's cancelled plan`() {
        AppDriver.signIn("clara.nowak@example.com", "BackForMore7")

        val shown = AppDriver.follow(link("zendemex://reactivate"), settleMillis = 20_000)
        // The reactivation page may be the activity shown, or only started afterwards. In the
        // second case, the intent from awaitStarted is followed to open it.
        val page = shown as? SubscriptionReactivationActivity ?: AppDriver.follow(AppDriver.awaitStarted()!!) as SubscriptionReactivationActivity

        fun url() = AppDriver.find(page.window.decorView, WebView::class.java)?.let { shadowOf(it).lastLoadedUrl }
        assertTrue(AppDriver.waitFor { url() != null })
        // The loaded page URL must carry the cancelled plan's subscription id.
        assertTrue(url()!!, "subscriptionId=5003" in url()!!)
    }
}
