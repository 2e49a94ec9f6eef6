/*
 * Follows a reactivation from the menu tab through the web page to the deliveries screen, against
 * the shared test backend. The tab's fragment comes from the FragmentProvider into an
 * OnboardingActivity host, and a lifecycle callback records each activity created afterwards, so
 * an opened screen is found whether Robolectric created it or only recorded its start intent. The
 * test fetches and posts the page with its own token, replays the page's bridge message by
 * reflection, confirms the dialog, and checks the deliveries intent for the subscription id.
 */
package com.zendemex.features.reactivationwebview

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.zendemex.features.account.AccountScreens
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.features.reactivationwebview.ui.view.SubscriptionReactivationActivity
import com.zendemex.route.screen.ReactivationMyMenuScreen
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The web reactivation from the app's start, signed in as the stand-in's Clara (her plan cancelled): the reactivate
 * button of her deactivated-deliveries tab opens the reactivation page of her plan; the page's form reactivates it at
 * the stand-in, the page tells the app so through its bridge, and the app confirms and leads to the plan's deliveries.
 */
@RunWith(RobolectricTestRunner::class)
class ReactivationWebFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Started once before the class's tests and stopped by stopBackend after them.
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun reactivateButtonOpensThePageWhoseFormReactivatesThePlan() {
        AppDriver.signIn("clara.nowak@example.com", "BackForMore7")
        // A separate token for the test's own HTTP calls to the reactivation page.
        val token = AccountScreens.login(backend.baseUrl(), "clara.nowak@example.com", "BackForMore7")
        // setup drives the host through its lifecycle up to resumed, so a fragment can be
        // committed into it.
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(ReactivationMyMenuScreen))
            .commitNow()
        val root = host.window.decorView
        // Waits for the tab's data to load; the current texts are the failure message.
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Reactivate plan" in AppDriver.texts(root) })
        // The activities the app opens from here on
        val opened = mutableListOf<Activity>()
        // Registered before the tap so an activity the tap creates is caught; only
        // onActivityCreated records anything.
        host.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { opened += activity }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        // Looks first at activities actually created, then at the next intent recorded as started;
        // nextStartedActivity takes that intent off Robolectric's queue even when its class does
        // not match.
        fun openedOrStarted(type: Class<out Activity>): Intent? =
            opened.firstOrNull { type.isInstance(it) }?.intent
                ?: shadowOf(host.application).nextStartedActivity?.takeIf { it.component?.className == type.name }
        assertTrue(AppDriver.tap(host, "TAG_REACTIVATE_CTA"))
        var intent: Intent? = null
        // The also stores each lookup's result in intent while waitFor repeats it until non-null.
        assertTrue(AppDriver.waitFor { openedOrStarted(SubscriptionReactivationActivity::class.java).also { intent = it } != null })

        // The activity is built from the captured intent so its extras reach it.
        val reactivation = Robolectric.buildActivity(SubscriptionReactivationActivity::class.java, intent).setup().get()
        assertTrue(AppDriver.waitFor { AppDriver.find(reactivation.window.decorView, WebView::class.java) != null })
        val webView = AppDriver.find(reactivation.window.decorView, WebView::class.java)!!
        assertTrue(AppDriver.waitFor { shadowOf(webView).lastLoadedUrl != null })
        // Stripping the base URL leaves a relative path with its query, reused for the GET and
        // POST below.
        val page = shadowOf(webView).lastLoadedUrl.removePrefix(backend.baseUrl())
        // The page's query must name the subscription 5003 and the entry point
        // reactivation_my_menu.
        assertTrue(page, page.startsWith("reactivation?") && "subscriptionId=5003" in page && "appEntryPoint=reactivation_my_menu" in page)
        val (code, shown) = AccountScreens.call(backend.baseUrl(), "GET", page, token)
        assertTrue(shown, code == 200 && "Reactivate your plan" in shown)

        // The page's form posts the reactivation; its answer tells the app's bridge
        val (posted, answer) = AccountScreens.call(backend.baseUrl(), "POST", page, token, "")
        // The answer must name the same direction that the bridge message below sends.
        assertTrue(answer, posted == 200 && "reactivationSuccessMyMenu" in answer)
        val bridge = shadowOf(webView).getJavascriptInterface("MobileApp")!!
        // Calls the bridge's postMessage by reflection, as the page's script would, with the
        // direction the POST answer named.
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"type": "redirection", "direction": "reactivationSuccessMyMenu"}""")

        // Takes the latest dialog only if it is an AlertDialog still showing, so a dismissed
        // dialog does not count.
        fun dialog() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        assertTrue(AppDriver.waitFor { dialog() != null })
        // Confirming the dialog is what leads to the deliveries screen checked next.
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var deliveries: Intent? = null
        assertTrue(AppDriver.waitFor { openedOrStarted(SubscriptionActivity::class.java).also { deliveries = it } != null })
        val extras = deliveries!!.extras!!
        // Passes when any extra's value equals 5003; the key is not fixed by the test.
        assertTrue(extras.toString(), extras.keySet().any { extras.get(it) == "5003" })
    }
}
