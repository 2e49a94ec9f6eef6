/*
 * Starts the app from its launcher intent under Robolectric, with the backend seed edited so every
 * configuration enables react_native_onboarding. The tests inspect what the React layer produced:
 * the onboarding fragment, the root view's rendered text, the font mapping, and the JS calls
 * recorded on the catalyst instance. They also call native modules through that instance, as
 * JavaScript would. The second test recreates the activity and compares EventStream's subscription
 * count, then counts how many login screens start.
 */
package com.zendemex.react

import com.facebook.react.ReactRootView
import com.facebook.react.common.assets.ReactFontManager
import com.galtezo.BridgeManager
import com.galtezo.events.EventStream
import com.google.gson.JsonObject
import com.zendemex.design.foundation.ZestFontResource
import com.zendemex.features.legacy.ui.flows.login.LoginSignUpActivity
import com.zendemex.features.onboarding.presentation.reactnative.OnboardingReactNativeFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * With the React onboarding flag on, the start loads React through the app's initializer with the brand's fonts,
 * onboarding shows the stand-in's view of the OnboardingStack component, the accessibility module marks that view,
 * and the JavaScript login event opens the login screen through the app's route, once also after the screen is made
 * again (as on a rotation).
 */
@RunWith(RobolectricTestRunner::class)
class ReactNativeFromStartTest {

    /**
     * Shared by every test in the class, like the payment tests' backend.
     */
    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The seed callback edits the JSON before it is served. Each entry under
            // "configurations" gets a react_native_onboarding feature set to enabled.
            backend = TestBackend.start { seed ->
                seed.getAsJsonObject("configurations").entrySet().forEach { (_, config) ->
                    config.asJsonObject.getAsJsonObject("features")
                        .add("react_native_onboarding", JsonObject().apply { addProperty("enabled", true) })
                }
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * After each test the next one starts as a new process.
     */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun onboardingRendersThroughReactAndItsLoginEventOpensLogin() {
        val app = RuntimeEnvironment.getApplication()

        // The package's launcher intent, followed to the activity it shows.
        val shown = AppDriver.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        assertTrue(AppDriver.fragments(shown).any { it is OnboardingReactNativeFragment })
        val root = AppDriver.find(shown.window.decorView, ReactRootView::class.java)!!
        // The React root must hold exactly one text. It starts with the component name line and
        // includes the initial route prop.
        val text = AppDriver.texts(root).single()
        assertTrue(text, text.startsWith("OnboardingStack\n") && "initialRouteName = Onboarding" in text)
        // The semibold font family must map to the design system's headline resource.
        assertEquals(ZestFontResource.headline, ReactFontManager.getInstance().getFontResourceId("RationalText-SemiBold"))

        // JS calls are recorded on the catalyst instance. runApplication must have been called
        // with OnboardingStack as its first argument.
        val js = BridgeManager.shared!!.reactApplicationContext.catalystInstance
        assertTrue(js.jsCalls.any { it.method == "runApplication" && it.args[0] == "OnboardingStack" })
        // Calls setSelected for the root's tag with selected set to false. idle runs the resulting
        // UI work before stateDescription is read.
        js.callNativeMethod("AccessibilityModule", "setSelected", root.rootViewTag, mapOf("selected" to false))
        AppDriver.idle()
        assertEquals("not selected", root.stateDescription)

        // Sends the JS login event. The next started intent must target LoginSignUpActivity.
        js.callNativeMethod("SharedModulesEvents", "sendEvent", "triggerNavigateToLogIn", emptyMap<String, Any>())
        assertEquals(LoginSignUpActivity::class.java.name, AppDriver.awaitStarted()?.component?.className)
    }

    @Test
    fun afterTheScreenIsRecreatedItsLoginEventOpensLoginOnce() {
        val app = RuntimeEnvironment.getApplication()
        val shown = AppDriver.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(AppDriver.fragments(shown).any { it is OnboardingReactNativeFragment })
        // Subscription count before recreation, the baseline for the check afterwards.
        val collectors = EventStream.subscriptionCount.value

        // As on a rotation: the activity and its fragment are made again, the screen's view model stays
        shown.recreate()
        AppDriver.idle()
        // The newest started activity is the recreated one. The test waits until it has its own
        // React root.
        assertTrue(AppDriver.waitFor { AppDriver.find(AppDriver.started().last().window.decorView, ReactRootView::class.java) != null })
        // Always false, so this waits a full second for any late subscriptions before counting.
        AppDriver.waitFor(1_000) { false }
        // An equal count means the old screen's collectors were dropped as the new ones
        // subscribed.
        assertEquals(collectors, EventStream.subscriptionCount.value)

        BridgeManager.shared!!.reactApplicationContext.catalystInstance
            .callNativeMethod("SharedModulesEvents", "sendEvent", "triggerNavigateToLogIn", emptyMap<String, Any>())
        assertEquals(LoginSignUpActivity::class.java.name, AppDriver.awaitStarted()?.component?.className)
        // No second start within 2 seconds, so one event opens login only once.
        assertNull(AppDriver.awaitStarted(2_000))
    }
}
