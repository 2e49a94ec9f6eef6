package com.zendemex.features.food.ageconfirmation

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import com.statsig.androidlocalevalsdk.StatsigClient
import com.zendemex.androidapp.initializer.StatsigHiltInitializer
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The age guard, signed in as Anna from the app's start, with the age check on for the "alcohol" tag (Statsig's
 * `age_verification`, as its console would serve it): her editable week's "Change meals" opens the storefront on the
 * week, where adding the stand-in's red wine (tagged alcohol) from the add-ons list asks for her legal age first
 * (the meal selector's age rule, the change selection feature's age delegate, AgeVerificationDialogRoute); her yes
 * adds it, and with auto-save on the stand-in then holds it.
 */
@RunWith(RobolectricTestRunner::class)
class AgeVerificationFromStartTest {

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
    fun `adding an age-restricted add-on asks for the customer's age, and her yes saves it`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val wrapper = StatsigHiltInitializer().also { it.create(RuntimeEnvironment.getApplication()) }.statsigInitializer
        val statsig = wrapper.javaClass.getDeclaredField("sdk").apply { isAccessible = true }.get(wrapper) as StatsigClient
        statsig.overrideConfig("age_verification", mapOf("shouldShowSelectionFlow" to true, "tags" to listOf("alcohol")))
        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/editableWeek")))
        val subscription = AppDriver.started().last()
        val week = SeedDates.week("2026-W52")
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).any { it is MyMenuFragment } })
        assertTrue(AppDriver.tap(subscription, "MENU_VIEW_INTERFACE_CHANGE_MEALS_COMPONENT_$week"))
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).any { it is StorefrontFragment } })
        val store = AppDriver.fragments(subscription).filterIsInstance<StorefrontFragment>().first().requireView()
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(store) })

        // The wine from the add-ons list: the app asks for her age before it is added
        // (the third card of the list, after the cheesecake and the garlic bread)
        assertTrue(AppDriver.texts(store).toString(), scrollTo(store) { "Lemon Cheesecake" in AppDriver.texts(store) })
        val title = "Are you of legal drinking age?"
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor {
            scrollRow(store, "Lemon Cheesecake", 2)
            tapIn(store, "Red Wine", "TAG_ADD_MEAL_FOOTER_BUTTON") && AppDriver.waitFor(3_000) { dialogShowing(title) != null }
        })
        assertNull(heldAddons(week)["Red Wine"]?.takeIf { it > 0 })
        assertTrue(AppDriver.tap(subscription, "age_verification_dialog_positive_button_test_tag", dialogShowing(title)!!))
        assertTrue(backend.requests().toString(), AppDriver.waitFor { heldAddons(week)["Red Wine"] == 1L })
    }

    /** Scrolls the horizontal list that shows [shown] to its item [index]. */
    private fun scrollRow(store: View, shown: String, index: Int) {
        val text = AppDriver.nodes(store).firstOrNull(AppDriver.showsText(shown)) ?: return
        generateSequence(text, SemanticsNode::parent).firstOrNull { SemanticsActions.ScrollToIndex in it.config }
            ?.config?.get(SemanticsActions.ScrollToIndex)?.action?.invoke(index)
    }

    /** The window of a dialog on screen that shows [text], or null. */
    private fun dialogShowing(text: String): View? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.window?.decorView }.firstOrNull { text in AppDriver.texts(it) }

    /** The add-ons' quantities the stand-in holds for Anna's [week], by name, read from its menu endpoint with the app's token. */
    private fun heldAddons(week: String): Map<String, Long> {
        val token = backend.requests().last { " token=" in it }.substringAfter(" token=")
        val request = Request.Builder().url("${backend.baseUrl()}api/menus/$week?subscription=5001").header("Authorization", "Bearer $token").build()
        val menu = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        return menu["addons"].asJsonArray.map { it.asJsonObject }.associate { it["recipe"].asJsonObject["name"].asString to it["quantity"].asLong }
    }

    /** Scrolls the storefront's list one widget at a time until [done]. */
    private fun scrollTo(store: View, done: () -> Boolean): Boolean {
        val list = AppDriver.nodes(store).first { SemanticsActions.ScrollToIndex in it.config }
        return (0..10).any { index ->
            list.config[SemanticsActions.ScrollToIndex].action?.invoke(index)
            AppDriver.waitFor(3_000, done)
        }
    }

    /** Taps the control tagged [tagPrefix] on the card that shows [recipe]; false while no such card is laid out. */
    private fun tapIn(store: View, recipe: String, tagPrefix: String): Boolean {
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
}
