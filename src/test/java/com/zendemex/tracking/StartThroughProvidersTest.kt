package com.zendemex.tracking

import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.snowplowanalytics.snowplow.Snowplow
import com.zendemex.features.onboarding.presentation.OnboardingActivity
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

/**
 * From the app's start: the launch flow reads its force-update flag through the flag provider (switched on in the
 * backend's configuration, but only up to an older app version, so the start goes on), the onboarding screen
 * shows its texts through the string provider, and the start's events reach the tracker stand-ins, the MCI one
 * through its upload worker, which WorkManager builds with the Hilt worker factory; the Snowplow tracker is created for
 * the collector that the seed's Statsig configuration names.
 */
@RunWith(RobolectricTestRunner::class)
class StartThroughProvidersTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start { seed ->
                seed.getAsJsonObject("configurations").entrySet().forEach { (_, config) ->
                    config.asJsonObject.getAsJsonObject("features").add(
                        "force_update_client",
                        JsonObject().apply {
                            addProperty("enabled", true)
                            addProperty("maxVersion", "25.44")
                        },
                    )
                }
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun startReadsFlagsAndTextsThroughProvidersAndTracks() {
        val app = RuntimeEnvironment.getApplication()
        AppDriver.startProviders()
        // The stand-ins live as long as the JVM: drop what earlier tests' apps sent.
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
        Adjust.getDefaultInstance().trackedEvents.clear()

        val shown = AppDriver.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        // Past the force update, which the flag provider resolved against this app's version.
        assertEquals(OnboardingActivity::class.java, shown.javaClass)
        // The onboarding texts are string-provider keys that the Applanga stand-in finds in the app's resources.
        val texts = AppDriver.texts(shown.window.decorView)
        assertTrue("Select your plan" in texts && "Log in" in texts)
        // The launch's session opening and the process's app open reached Firebase and Adjust.
        val firebase = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.name }
        assertTrue("app_session_opening" in firebase && "start" in firebase)
        assertTrue(Adjust.getDefaultInstance().trackedEvents.any { it.eventToken == "ADJUST_APP_OPEN_TOKEN" })
        // The app open went to MCI too: its upload worker, which only the Hilt worker factory can build, ran on the
        // device's network and posted it to the backend.
        assertTrue(AppDriver.waitFor { backend.mciEvents().any { it["eventName"] == "App_Open" } })
        // Snowplow's flag is on in the configuration and Statsig's snowplow_configuration names the stand-in.
        assertTrue(AppDriver.waitFor { Snowplow.getTracker("hf_prod")?.network?.endpoint == backend.baseUrl() })
    }
}
