/*
 * Signs in, waits for the home tab's Track button and taps it, then finds the tracking sheet and
 * checks the tracking code it shows. Tapping the sheet's button starts an intent whose extras must
 * hold exactly one WebBrowserRoute, with a full URL that contains that code. One BackendServer
 * serves the whole class.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.ui.screen.HomeFragment
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.route.BrowserUrl
import com.zendemex.route.WebBrowserRoute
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

/**
 * Track delivery from the home tab: the week on its way has a Track button, which opens the tracking sheet with the
 * carrier's tracking code that the deliveries stand-in holds for that week, and its button the carrier's page.
 */
@RunWith(RobolectricTestRunner::class)
class TrackDeliveryFromStartTest {

    /**
     * The backend is started once before any test and stopped after all, so every test shares it.
     */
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
    fun trackOpensTheSheetWithTheCarriersCode() {
        // signIn returns the activity it ends on; the cast fails if that is not MainActivity.
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        val root = main.window.decorView
        // Waiting for a visible HomeFragment first ensures the Track text is searched once that
        // tab is up.
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is HomeFragment && it.isVisible } })
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Track" in AppDriver.texts(root) })
        AppDriver.assertNoTextKeys(root)

        assertTrue(AppDriver.clickText(root, "Track"))

        // A lambda, so each call looks up the sheet again; it is added only some time after the
        // tap.
        val sheet = { AppDriver.fragments(main).filterIsInstance<TrackDeliveryBottomSheetDialogFragment>().firstOrNull() }
        // Not asserted: waitFor only gives the sheet time, and the next line checks the code.
        AppDriver.waitFor { sheet()?.view?.findViewById<TextView>(R.id.textViewTrackingId)?.text == "FC100200302" }
        // text is a CharSequence, so toString is needed for equality with the String.
        assertEquals("FC100200302", sheet()?.view?.findViewById<TextView>(R.id.textViewTrackingId)?.text?.toString())
        AppDriver.assertNoTextKeys(sheet()!!.requireView())

        // Its button opens the carrier's tracking page for that code.
        AppDriver.clickNode(sheet()!!.requireView().findViewById(R.id.buttonTrackOrder)) { SemanticsActions.OnClick in it.config }
        val extras = AppDriver.awaitStarted()?.extras
        // Scans every extra value for a WebBrowserRoute; single() throws if there is none or more
        // than one.
        val route = extras?.keySet()?.map { @Suppress("DEPRECATION") extras.get(it) }?.filterIsInstance<WebBrowserRoute>()?.single()
        // Only a BrowserUrl.Full is read; any other URL type gives an empty string and fails.
        assertTrue(route.toString(), (route?.url as? BrowserUrl.Full)?.url.orEmpty().contains("FC100200302"))
    }
}
