package com.zendemex.start

import android.app.Activity
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.route.screen.StoreHostScreen
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.stubs.backend.BackendServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** What the storefront tests do on the store's screen and read back from the stand-in. */
object StoreDriver {

    /** Signs Anna in and hosts the store tab in a shop activity; returns it and its storefront, once it knows its week. */
    fun openStorefront(): Pair<OnboardingActivity, StorefrontFragment> {
        val host = hostStore().get()
        assertTrue(AppDriver.waitFor { AppDriver.fragments(host).any { it is StorefrontFragment } })
        val storefront = AppDriver.fragments(host).filterIsInstance<StorefrontFragment>().first()
        assertTrue(AppDriver.waitFor { runCatching { storefront.weekId() }.isSuccess })
        return host to storefront
    }

    /** Signs Anna in and hosts the store tab in a shop activity; returns that activity's controller. */
    fun hostStore(): ActivityController<OnboardingActivity> {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, controller.get().fragmentProvider.getFragment(StoreHostScreen))
            .commitNow()
        return controller
    }

    /** The meals' quantities [backend] holds for Anna's (or [subscription]'s) [week], by name, read from its menu endpoint with the app's token. */
    fun heldMeals(backend: BackendServer, week: String, subscription: String = "5001"): Map<String, Long> = held(backend, week, "courses", subscription)

    /** The add-ons' quantities [backend] holds for Anna's [week], by name, as [heldMeals]. */
    fun heldAddons(backend: BackendServer, week: String): Map<String, Long> = held(backend, week, "addons")

    private fun held(backend: BackendServer, week: String, items: String, subscription: String = "5001"): Map<String, Long> {
        val token = backend.requests().last { " token=" in it }.substringAfter(" token=")
        val request = Request.Builder().url("${backend.baseUrl()}api/menus/$week?subscription=$subscription").header("Authorization", "Bearer $token").build()
        val menu = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        return menu[items].asJsonArray.map { it.asJsonObject }.associate { it["recipe"].asJsonObject["name"].asString to it["quantity"].asLong }
    }

    /**
     * Taps choose meals on [week]'s home card in [main], waits for the storefront the main shell opens on it and swaps
     * Creamy Tuscan Chicken for Honey Soy Salmon there; returns the storefront's view.
     */
    fun swapFromHomeCard(main: Activity, week: String): View {
        assertTrue(AppDriver.texts(main.window.decorView).toString(), AppDriver.waitFor { AppDriver.tap(main, "TAG_BUTTON_TEXTprimary$week") })
        AppDriver.follow(AppDriver.awaitStarted()!!)
        val store = storefrontIn(AppDriver.started().filterIsInstance<MainActivity>().last())
        swapForSalmon(store, "Creamy Tuscan Chicken")
        return store
    }

    /** The view of the storefront that [shell] shows, once its box's Creamy Tuscan Chicken shows. */
    fun storefrontIn(shell: Activity): View {
        val storefront = { AppDriver.fragments(shell).firstOrNull { it is StorefrontFragment && it.isVisible } }
        assertTrue(AppDriver.fragments(shell).toString(), AppDriver.waitFor { storefront() != null })
        val store = storefront()!!.requireView()
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(store) })
        return store
    }

    /** Takes [meal] out of the full box that [store] shows and adds Honey Soy Salmon in its place. */
    fun swapForSalmon(store: View, meal: String) {
        assertTrue(scrollTo(store) { tapIn(store, meal, "TAG_SELECTION_BAR_DECREASE_BUTTON") })
        assertTrue(scrollTo(store) { tapIn(store, "Honey Soy Salmon", "TAG_ADD_MEAL_FOOTER_BUTTON") })
    }

    /** Scrolls the storefront's list one widget at a time until [done]. */
    fun scrollTo(store: View, done: () -> Boolean): Boolean {
        val list = AppDriver.nodes(store).first { SemanticsActions.ScrollToIndex in it.config }
        return (0..10).any { index ->
            list.config[SemanticsActions.ScrollToIndex].action?.invoke(index)
            AppDriver.waitFor(3_000, done)
        }
    }

    /** Scrolls the horizontal list that shows [shown] to its item [index]. */
    fun scrollRow(store: View, shown: String, index: Int) {
        val text = AppDriver.nodes(store).firstOrNull(AppDriver.showsText(shown)) ?: return
        generateSequence(text, SemanticsNode::parent).firstOrNull { SemanticsActions.ScrollToIndex in it.config }
            ?.config?.get(SemanticsActions.ScrollToIndex)?.action?.invoke(index)
    }

    /** Taps the control tagged [tagPrefix] on the card that shows [recipe]; false while no such card is laid out. */
    fun tapIn(store: View, recipe: String, tagPrefix: String): Boolean {
        val nodes = AppDriver.nodes(store)
        fun SemanticsNode.within(outer: SemanticsNode) = generateSequence(this, SemanticsNode::parent).any { it.id == outer.id }
        val controls = nodes.filter { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith(tagPrefix) == true }
        val name = nodes.firstOrNull(AppDriver.showsText(recipe)) ?: return false
        val control = generateSequence(name, SemanticsNode::parent)
            .firstNotNullOfOrNull { card -> controls.firstOrNull { it.within(card) } } ?: return false
        generateSequence(control, SemanticsNode::parent).first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action?.invoke()
        AppDriver.idle()
        return true
    }

    /** The window of a dialog on screen that shows [text], or null. */
    fun dialogShowing(text: String): View? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.window?.decorView }.firstOrNull { text in AppDriver.texts(it) }
}
