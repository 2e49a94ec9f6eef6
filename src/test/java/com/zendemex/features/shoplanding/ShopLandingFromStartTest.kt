/*
 * Signs in from the app's start as an account with no plan and taps "Build your plan" on the shop
 * landing. It then checks that the screen that settles is ShopPurchaseActivity. Finally it fetches
 * the page that activity's WebView last loaded from the backend and checks that the page answers
 * 200 with "Choose your box". One backend serves every test in the class, started before the first
 * and stopped after the last.
 */
package com.zendemex.features.shoplanding

import android.webkit.WebView
import com.zendemex.features.account.AccountScreens
import com.zendemex.features.legacy.ui.flows.main.shop.purchase.ShopPurchaseActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start, signed in as the stand-in's Ben (no plan): his shop landing's "Build your plan" opens the
 * brand's plans page, which the stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
class ShopLandingFromStartTest {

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
    fun buildYourPlanOpensThePlansPage() {
        val main = AppDriver.signIn("ben.okafor@example.com", "CookWithBen22")
        // Polls until the label is among the window's texts; clicking earlier could search a
        // landing not yet drawn.
        assertTrue(AppDriver.waitFor { "Build your plan" in AppDriver.texts(main.window.decorView) })
        AppDriver.clickNode(main.window.decorView, AppDriver.showsText("Build your plan"))
        val plans = AppDriver.settle(main)
        assertTrue(plans.javaClass.name, plans is ShopPurchaseActivity)
        val webView = AppDriver.find(plans.window.decorView, WebView::class.java)!!
        // Turns the loaded URL into a backend-relative path; a URL outside the backend's base is
        // kept whole.
        val page = shadowOf(webView).lastLoadedUrl.removePrefix(backend.baseUrl())
        // Requests the same path directly so the page's status and body can be checked.
        val (code, shown) = AccountScreens.call(backend.baseUrl(), "GET", page, null)
        // On failure the message shows the path, code and body.
        assertTrue("$page: $code $shown", code == 200 && "Choose your box" in shown)
    }
}
