/*
 * Three tests of the referral sharing panel. The first two open the referral hub through
 * HelloFriendsHub on a backend started with the viral loop flag, wait for the panel's dialog
 * fragment and drive it through Compose semantics. They check both the panel's text and the
 * backend's request log. The second also installs a package in the shadow package manager and
 * forces a Statsig experiment group before tapping. The third renders the SharingPanelVariation
 * composable alone in a bare activity and flips its progress flag through Compose state. After
 * each test the app is reset as a fresh process.
 */
package com.zendemex.features.sharingpanel

import android.content.ClipboardManager
import android.content.pm.PackageInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import com.statsig.androidlocalevalsdk.StatsigClient
import com.zendemex.androidapp.initializer.StatsigHiltInitializer
import com.zendemex.features.hellofriends.HelloFriendsHub
import com.zendemex.features.sharingpanel.ui.SharingPanelFragment
import com.zendemex.features.sharingpanel.ui.ViralLoopSharingPanelFragment
import com.zendemex.features.sharingpanel.ui.model.SharingPanelUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelVariationUiModel
import com.zendemex.features.sharingpanel.ui.screen.SharingPanelVariation
import com.zendemex.sharingpanel.ui.model.EmailInputState
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The referral hub's sharing panel from the app's start, signed in as the stand-in's Anna (3 free boxes left); the
 * stand-in's US configuration turns on the viral loop (`hello_friends_viral_loop`), which the hub uses only where
 * WhatsApp is installed.
 */
@RunWith(RobolectricTestRunner::class)
class SharingPanelFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The named flag is turned on in the backend's configuration for every test in this
            // class.
            backend = TestBackend.startWith("hello_friends_viral_loop")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `an email invite from the sharing panel is recorded by the stand-in and shows the success step`() {
        // open returns the main activity; the panel is a dialog fragment over it, so it is waited
        // for before use.
        val main = HelloFriendsHub.open()
        HelloFriendsHub.clickText(main.window.decorView, "Send a free box")
        assertTrue(AppDriver.waitFor { HelloFriendsHub.dialog<SharingPanelFragment>(main) != null })
        val panel = HelloFriendsHub.dialog<SharingPanelFragment>(main)!!
        // Types into the first node that accepts text, then taps the send button by its test tag
        // inside the panel.
        fun send(email: String) {
            // Gives the email field up to five seconds to appear as an editable node.
            assertTrue(AppDriver.waitFor(5_000) { AppDriver.nodes(panel).any { SemanticsActions.SetText in it.config } })
            // SetText replaces the field's whole content with the given address.
            AppDriver.nodes(panel).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(email))
            // A condition that is never true makes waitFor simply run the loop for half a second,
            // letting the text settle before the tap; its false result is ignored.
            AppDriver.waitFor(500) { false }
            assertTrue(AppDriver.tap(main, "helloshare-send-cta", panel))
        }

        // An invalid email gets the app's message, and nothing is sent
        send("kim.lee@example")
        // The validation message gets five seconds, and the panel's texts are printed if it never
        // shows.
        assertTrue(AppDriver.texts(panel).toString(), AppDriver.waitFor(5_000) { "This is not a valid email address." in AppDriver.texts(panel) })
        // No invite request reached the backend for the invalid address.
        assertTrue(backend.requests().none { it.startsWith("POST /referrals/freebies/invite") })

        send("kim.lee@example.com")
        assertTrue(AppDriver.texts(panel).toString(), AppDriver.waitFor { "Free box sent!" in AppDriver.texts(panel) })
        // Exactly one invite was recorded: the valid one.
        assertEquals(1, backend.requests().count { it.startsWith("POST /referrals/freebies/invite") })
        // The panel's count drops from three free boxes to two.
        assertTrue("Free boxes left: 2" in AppDriver.texts(panel))
        // The hub reloads from the stand-in: one free box fewer
        assertTrue(AppDriver.waitFor { "2 left" in AppDriver.texts(main.window.decorView) })
    }

    @Test
    fun `copy link in the viral loop panel copies the stand-in's short link for a customer in the experiment`() {
        val app = RuntimeEnvironment.getApplication()
        // Registers the package with the shadow package manager, so the app sees it as installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val main = HelloFriendsHub.open()
        // Anna in the experiment's non-control group, as the Statsig console would allocate her. The app's Statsig
        // wrapper comes from its singleton component through the initializers' entry point; its start runs again, as
        // androidx.startup counts it done after the earlier test's app in this JVM.
        val wrapper = StatsigHiltInitializer().also { it.create(app) }.statsigInitializer
        // The SDK client is read from the wrapper's private field sdk by reflection; the cast
        // fails if that field holds another type.
        val statsig = wrapper.javaClass.getDeclaredField("sdk").apply { isAccessible = true }.get(wrapper) as StatsigClient
        // Puts the customer in the experiment group named Test with no parameters, before the
        // panel opens, so the panel is built with it.
        statsig.overrideExperiment("viral_loop_enhancement", "Test", emptyMap())
        HelloFriendsHub.clickText(main.window.decorView, "Send a free box")
        assertTrue(AppDriver.waitFor { HelloFriendsHub.dialog<ViralLoopSharingPanelFragment>(main) != null })
        val panel = HelloFriendsHub.dialog<ViralLoopSharingPanelFragment>(main)!!
        assertTrue(AppDriver.texts(panel).toString(), AppDriver.waitFor { "Copy link" in AppDriver.texts(panel) })
        HelloFriendsHub.clickText(panel, "Copy link")

        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // The clip is set only after the short link comes back, hence the wait.
        assertTrue(AppDriver.waitFor { clipboard.primaryClip != null })
        val copied = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The copied text must contain a short link matching the pattern, and it is printed on
        // failure.
        assertTrue(copied, Regex("https://zdx\\.example/r/[0-9a-z]+").containsMatchIn(copied))
        // The link was produced through the backend's short-url endpoint.
        assertTrue(backend.requests().any { it.startsWith("POST /referrals/short-url/generate") })
    }

    @Test
    fun `while an invite is sent, the variation panel's progress overlay covers its email section`() {
        // Drains pending main-thread work before the bare host activity is built.
        AppDriver.idle()
        // A plain ComponentActivity hosts the composable without any app screen or backend behind
        // it.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Held as Compose state, so setting it from the test recomposes the panel.
        var inProgress by mutableStateOf(false)
        // Counts calls of onAddEmail, the only callback the test checks.
        var adds = 0
        // A single email row, already filled with a valid address.
        val email = EmailInputUiModel(TextFieldValue("kim.lee@example.com"), "Email", EmailInputState.Default, null, null, "Remove")
        host.setContent {
            SharingPanelVariation(
                sharingPanelUiModel = SharingPanelUiModel(listOf(email), "Add another email", "Send"),
                isInProgress = inProgress,
                variationUiModel = SharingPanelVariationUiModel.Enabled("Share", "Message", "Copy link", "Other options"),
                onMessageCardClick = {}, onCopyCardClick = {}, onSecondaryCtaClick = {}, onAddEmail = { adds++ },
                onRemoveEmail = {}, onChangeEmail = { _, _ -> }, onClearEmail = {}, onUnFocusEmail = {}, onPrimaryClick = {},
            )
        }
        val root = host.window.decorView
        // A real touch at the node's position instead of a semantics action, so whatever is drawn
        // on top of the button receives it.
        fun tapAddEmail() = AppDriver.touch(root, AppDriver.nodes(root).first(AppDriver.showsText("Add another email")))
        // Waits until the button is laid out with a height, since a touch on a zero-sized node
        // would miss.
        assertTrue(AppDriver.waitFor(5_000) { AppDriver.nodes(root).any { AppDriver.showsText("Add another email")(it) && it.size.height > 0 } })
        tapAddEmail()
        // With no send in progress, the first tap reaches onAddEmail.
        assertTrue(AppDriver.waitFor(3_000) { adds == 1 })

        // The send starts: the email section takes no more taps
        inProgress = true
        // Half a second for the panel to recompose with the overlay in place.
        AppDriver.waitFor(500) { false }
        tapAddEmail()
        // No second add arrives within a second: the overlay took the tap.
        assertFalse(AppDriver.waitFor(1_000) { adds > 1 })
    }
}
