/*
 * Drives the account tab end to end under Robolectric. One BackendServer is shared by the class
 * and started once, with an extra challenge enrollment merged into its seed. Each test signs in
 * through AppDriver, hosts a new AccountSettingsFragment through AccountScreens.showTab, then taps
 * items by test tag and checks the activity, web page or dialog each one opens. AppDriver.waitFor
 * polls for a condition and returns whether it came true, so each check on loaded content first
 * waits for a marker text. Animations are turned off before each test and the process is renewed
 * after it, so looper idling can finish and startup state is not carried between tests.
 */
package com.zendemex.features.account.settings

import android.provider.Settings
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import com.usabilla.sdk.ubform.Usabilla
import com.usabilla.sdk.ubform.sdk.form.FormClient
import com.zendemex.features.account.AccountScreens
import com.zendemex.features.account.settings.ui.AccountSettingsFragment
import com.zendemex.features.loyaltychallenge.ui.hub.LoyaltyChallengeHubActivity
import com.zendemex.features.standalonewallet.landing.ui.StandaloneWalletActivity
import com.zendemex.features.webbrowser.ui.WebBrowserActivity
import com.zendemex.food.favorites.ui.FavouriteRecipeListFragment
import com.zendemex.food.myrecipes.ui.MyRecipesActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The account tab from the app's start, signed in against the backend stand-in: its profile header, the
 * items the customer's account allows (plan settings and order history only with a subscription, rewards only in
 * a loyalty challenge: Anna's has one reward reached, one locked), and its items open their screens (app feedback
 * the configuration's feedback form).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class AccountSettingsFromStartTest {

    /**
     * The server lives in the companion so one instance serves every test of the class; the URL
     * assertions below build their expected values from its baseUrl.
     */
    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Enrollment for subscription 5001: with progress 2, step 1 (requiredProgress 2) is
            // reached and its reward is TO_ACTIVATE, while step 2 needs 4 and stays LOCKED, so
            // exactly one reward waits to be activated.
            val challenge = """{"5001": [{"enrollmentId": "en-1", "challengeId": "ch-1", "status": "IN_PROGRESS",
                "startDate": "${SeedDates.date("2026-11-01")}", "endDate": "${SeedDates.date("2027-02-28")}", "progress": 2, "steps": [
                {"number": 1, "requiredProgress": 2, "reward": {"id": 701, "type": "FREE_DESSERT", "status": "TO_ACTIVATE"}},
                {"number": 2, "requiredProgress": 4, "reward": {"id": 702, "type": "DISCOUNT", "status": "LOCKED"}}]}]}"""
            // The lambda gets the seed as a Gson JsonObject and adds the enrollments as
            // challengeEnrollments inside its "main" object.
            backend = TestBackend.start {
                it.getAsJsonObject("main").add("challengeEnrollments", JsonParser.parseString(challenge))
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** Spinners animate forever; with animations off, Compose stops them and the looper can go idle. */
    @Before
    fun animationsOff() {
        // A duration scale of 0 is written to the Robolectric application's global settings before
        // any screen is created.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    /**
     * Signs in first and only then creates and shows the fragment, so the tab is built after the
     * session exists; the sign-in result itself is dropped by let.
     */
    private fun accountTab(email: String, password: String) = AppDriver.signIn(email, password)
        .let { AccountScreens.showTab(AccountSettingsFragment.newInstance()) }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `a customer with a subscription sees plan settings, order history and her challenge's rewards, which open the stand-in's page and the hub`() {
        val tab = accountTab("anna.schmidt@example.com", "Meals4Anna!")
        // The marker is kept so the assertion below can print every text on screen when the list
        // never loaded.
        val listed = AppDriver.waitFor { "Order history" in AppDriver.texts(tab.window.decorView) }
        assertTrue(AppDriver.texts(tab.window.decorView).toString(), listed)
        val texts = AppDriver.texts(tab.window.decorView)
        listOf("Account", "Plan settings", "Personal info", "My account", "Payment methods", "Support", "FAQ")
            .forEach { assertTrue("$it in $texts", it in texts) }
        // The country selection row must not be listed for this signed-in customer.
        assertFalse("Select country" in texts)
        // The profile header: her name, initials and credits (her balance at the stand-in)
        assertTrue(AppDriver.waitFor { "Anna Schmidt" in AppDriver.texts(tab.window.decorView) })
        // "AS" is expected as the initials of the displayed name; the dollar sign is escaped so
        // Kotlin does not read it as a template.
        listOf("AS", "Credits: \$25.00").forEach { assertTrue(it, it in AppDriver.texts(tab.window.decorView)) }

        // The rewards item, its reminder the one reward to activate, opens the loyalty challenge's hub
        assertTrue(AppDriver.waitFor { "Rewards" in AppDriver.texts(tab.window.decorView) })
        // The "1" badge matches the single TO_ACTIVATE reward seeded in startBackend.
        assertTrue("1" in AppDriver.texts(tab.window.decorView))
        // AppDriver.tap returns a Boolean, so a missing test tag fails here rather than at the
        // check on the started activity.
        assertTrue(AppDriver.tap(tab, "rewardsItem"))
        // awaitStarted gives the next started Intent, or null, and only its component's class name
        // is compared.
        assertEquals(LoyaltyChallengeHubActivity::class.java.name, AppDriver.awaitStarted()?.component?.className)
        // The seeded configuration's standalone wallet: its row opens the wallet
        assertTrue(AppDriver.tap(tab, "standaloneWalletItem"))
        assertEquals(StandaloneWalletActivity::class.java.name, AppDriver.awaitStarted()?.component?.className)

        assertTrue(AppDriver.tap(tab, "orderHistoryItem"))
        // The intent is kept so follow can launch that activity and make its WebView available.
        val browser = AppDriver.awaitStarted()!!
        assertEquals(WebBrowserActivity::class.java.name, browser.component?.className)
        val page = AppDriver.follow(browser)
        val webView = AppDriver.find(page.window.decorView, WebView::class.java)!!
        // ShadowWebView's lastLoadedUrl stays null until the page calls loadUrl, so the test waits
        // for it before comparing.
        assertTrue(AppDriver.waitFor { shadowOf(webView).lastLoadedUrl != null })
        // The expected URL is the backend base URL, the orders path and the en-US locale query.
        assertEquals(backend.baseUrl() + "my-account/orders?locale=en-US", shadowOf(webView).lastLoadedUrl)
        assertTrue("Order history" in AppDriver.texts(page.window.decorView))

        // Gift cards opens the stand-in's gift cards page
        assertTrue(AppDriver.tap(tab, "giftCardsItem"))
        val gifts = AppDriver.find(AppDriver.follow(AppDriver.awaitStarted()!!).window.decorView, WebView::class.java)!!
        assertTrue(AppDriver.waitFor { shadowOf(gifts).lastLoadedUrl != null })
        assertEquals(backend.baseUrl() + "gift-cards?locale=en-US", shadowOf(gifts).lastLoadedUrl)
        // The gift cards URL is requested again with an empty path and no token; a 200 shows the
        // backend serves the page the WebView loaded.
        assertEquals(200, AccountScreens.call(shadowOf(gifts).lastLoadedUrl, "GET", "", null).first)
    }

    @Test
    fun `my recipes shows her favourites and past recipes, and the heart removes a favourite at the stand-in`() {
        val tab = accountTab("anna.schmidt@example.com", "Meals4Anna!")
        // The texts given as message show what was on screen when "My recipes" never appeared.
        assertTrue(AppDriver.texts(tab.window.decorView).toString(), AppDriver.waitFor { "My recipes" in AppDriver.texts(tab.window.decorView) })
        assertTrue(AppDriver.tap(tab, "myRecipesItem"))
        val recipes = AppDriver.follow(AppDriver.awaitStarted() ?: error("my recipes opened nothing"))
        assertEquals(MyRecipesActivity::class.java, recipes.javaClass)
        // Its two pages, favourites first, then the recipes of her past deliveries
        assertTrue(AppDriver.waitFor { AppDriver.fragments(recipes).filterIsInstance<FavouriteRecipeListFragment>().size == 2 })
        // Sorting by KEY_PAST puts false before true, so the favourites page comes first; the
        // destructuring takes the first two views.
        val (favourites, past) = AppDriver.fragments(recipes).filterIsInstance<FavouriteRecipeListFragment>().sortedBy { it.requireArguments().getBoolean("KEY_PAST") }.map { it.requireView() }
        assertTrue(AppDriver.waitFor { "Honey Soy Salmon" in AppDriver.texts(favourites) && "Steak Frites" in AppDriver.texts(past) })
        assertFalse("Steak Frites" in AppDriver.texts(favourites))

        // The third argument limits the search to the favourites page; the checks below expect the
        // heart tapped to be that of favourite r-103.
        assertTrue(AppDriver.tap(recipes, "TAG_RECIPE_FAVORITE_ICON_BUTTON", favourites))
        // Signs in as the app client to read the favourites straight from the backend; a null
        // token sends the call without an Authorization header.
        val token = AccountScreens.login(backend.baseUrl(), "anna.schmidt@example.com", "Meals4Anna!")
        // Polls the backend until r-103 is gone from the favourites response, then checks that the
        // list on screen follows.
        assertTrue(AppDriver.waitFor { "r-103" !in AccountScreens.call(backend.baseUrl(), "GET", "api/customers/me/favorites", token).second })
        assertTrue(AppDriver.waitFor { "Honey Soy Salmon" !in AppDriver.texts(favourites) })
    }

    @Test
    fun `the app feedback item shows the configuration's feedback form for the customer`() {
        val tab = accountTab("anna.schmidt@example.com", "Meals4Anna!")
        assertTrue(AppDriver.waitFor { "Order history" in AppDriver.texts(tab.window.decorView) })
        // The feedback item is near the list's end
        val list = AppDriver.nodes(tab.window.decorView).first { it.config.getOrNull(SemanticsProperties.TestTag) == "accountSettingsScreen" }
        // Scrolls 3000 pixels down so the feedback item near the end is laid out and can be
        // tapped.
        list.config[SemanticsActions.ScrollBy].action?.invoke(0f, 3_000f)
        assertTrue(AppDriver.tap(tab, "appFeedbackItem"))
        assertTrue(AppDriver.waitFor { AppDriver.fragments(tab).any { it is FormClient.FormFragment } })
        // The form shows in its own dialog, so its texts are read from the dialog's window and not
        // from the tab's.
        val form = AppDriver.fragments(tab).filterIsInstance<FormClient.FormFragment>().single()
        assertTrue(AppDriver.texts(form.requireDialog().window!!.decorView).toString(), "Usabilla form app-feedback" in AppDriver.texts(form.requireDialog().window!!.decorView))
        // The feedback SDK must hold the signed-in customer's id, expected to be 1001, as its
        // customer_id variable.
        assertEquals("1001", Usabilla.customVariables["customer_id"])
    }

    @Test
    fun `a customer without a subscription sees no plan settings nor order history`() {
        // The customer here has no subscription.
        val tab = accountTab("ben.okafor@example.com", "CookWithBen22")
        // Waits on "Personal info" instead of "Order history", which never appears for this
        // customer, so a wait on it would only time out.
        val listed = AppDriver.waitFor { "Personal info" in AppDriver.texts(tab.window.decorView) }
        assertTrue(AppDriver.texts(tab.window.decorView).toString(), listed)
        val texts = AppDriver.texts(tab.window.decorView)
        assertFalse("Plan settings" in texts)
        assertFalse("Order history" in texts)
    }
}
