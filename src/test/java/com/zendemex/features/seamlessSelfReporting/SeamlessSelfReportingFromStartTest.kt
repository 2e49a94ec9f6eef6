package com.zendemex.features.seamlessSelfReporting

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zendemex.features.seamlessSelfReporting.ui.SeamlessSelfReportingActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Self reporting from the app's start: Anna follows the delivery support link, picks her latest delivered box from
 * the stand-in's, and opens one of its meals on the issue detail screen with its shipped ingredients.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SeamlessSelfReportingFromStartTest {

    companion object {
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

    @Test
    fun `the support link opens a delivered box and the issue detail of one of its meals`() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://my-account/deliveries/support")))
        assertTrue(AppDriver.waitFor { AppDriver.started().any { it is SeamlessSelfReportingActivity } })
        val activity = AppDriver.started().filterIsInstance<SeamlessSelfReportingActivity>().last()
        val root = activity.window.decorView

        // The latest delivered box comes first: its meals (and add-on) as the stand-in holds them
        assertTrue(AppDriver.waitFor { "Which box had a problem?" in AppDriver.texts(root) })
        AppDriver.clickNode(root) { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("Creamy Tuscan Chicken,") } == true
        }
        AppDriver.clickNode(root, AppDriver.showsText("Continue"))
        assertTrue(AppDriver.waitFor { "What went wrong?" in AppDriver.texts(root) })

        assertTrue(AppDriver.tap(activity, "cert_recipe_card_test_tag_Creamy Tuscan Chicken"))
        assertTrue(AppDriver.waitFor { "Which ingredient had a problem?" in AppDriver.texts(root) })
        // The meal's first shipped ingredient, as the stand-in holds it, with its issue dropdown
        assertTrue("Chicken breast" in AppDriver.texts(root))
        assertTrue(AppDriver.tap(activity, "DROPDOWN_ICON_TEST_TAG_"))
    }
}
