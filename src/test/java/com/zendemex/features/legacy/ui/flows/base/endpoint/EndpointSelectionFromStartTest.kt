package com.zendemex.features.legacy.ui.flows.base.endpoint

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.zendemex.androidapp.di.modules.BuildConfigurationModule
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowFragment
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowIntent
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The developer endpoint selection in a debug build: onboarding opens it, a base URL typed under "Other" is kept,
 * and the app's next calls go to that backend instead of the configured one.
 */
@RunWith(RobolectricTestRunner::class)
class EndpointSelectionFromStartTest {

    companion object {
        private lateinit var other: BackendServer
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackends() {
            System.setProperty(BuildConfigurationModule.DEBUG_BUILD_PROPERTY, "true")
            other = TestBackend.start()
            backend = TestBackend.start() // the app's base-URL setting names the one started last
        }

        @AfterClass
        @JvmStatic
        fun stopBackends() {
            System.clearProperty(BuildConfigurationModule.DEBUG_BUILD_PROPERTY)
            backend.stop()
            other.stop()
        }
    }

    @Test
    fun `a base URL picked in the selection is kept and the next calls reach it`() {
        val app = RuntimeEnvironment.getApplication()
        val onboarding = AppDriver.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // what a tap on a carousel page's picture sends
        AppDriver.fragments(onboarding).filterIsInstance<OnboardingFlowFragment>().single()
            .onboardingFlowViewModel.userIntent(OnboardingFlowIntent.OpenEndpointSelector)
        AppDriver.idle()

        val selection = ShadowDialog.getLatestDialog() as AlertDialog
        val rows = selection.listView.adapter
        val otherRow = (0 until rows.count).single { rows.getItem(it) == "Other" }
        selection.listView.performItemClick(rows.getView(otherRow, null, selection.listView), otherRow, 0)
        AppDriver.idle()
        val freeText = ShadowDialog.getLatestDialog() as AlertDialog
        // another host name for the same machine: the app moves a call to the selected endpoint's host
        AppDriver.find(freeText.window!!.decorView, EditText::class.java)!!.setText("http://localhost:${other.port()}/")
        freeText.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val before = other.requests().size

        val shown = AppDriver.settle(onboarding)

        assertEquals(OnboardingActivity::class.java, shown.javaClass)
        assertTrue(other.requests().drop(before).any { it.startsWith("GET /api/configurations") })
        assertEquals(
            "http://localhost:${other.port()}/",
            app.getSharedPreferences("zendemex_shared_prefs", 0).getString("SP_ALTERNATIVE_ENDPOINT", null),
        )
    }
}
