package com.zendemex.feature.food.customizationdrawer

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.route.screen.StoreHostScreen
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The customization drawer as the dinners' category page opens it (Anna signed in, the store's category tile): adding
 * the stand-in's customizable curry opens the drawer with its two versions, the prawn version chosen there becomes
 * the one shown, and its add button puts that version, not the vegetable one, in the week's selection that the page
 * saves in the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CustomizationDrawerFromStartTest {

    companion object {
        private val WEEK = SeedDates.week("2026-W52")
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // With auto-save on, as the store runs it, and room for one more meal in Anna's box of three
            backend = TestBackend.start { seed ->
                val enabled = JsonObject().apply { addProperty("enabled", true) }
                seed.getAsJsonObject("configurations").getAsJsonObject("US").getAsJsonObject("features").add("autoSave", enabled)
                val courses = seed.getAsJsonObject("food").getAsJsonObject("selections").getAsJsonObject("5001")
                    .getAsJsonObject("2026-W52").getAsJsonArray("courses")
                courses.remove(courses.first { it.asJsonObject["recipeId"].asString == "r-101" })
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `adding a customizable meal opens its drawer, and the version chosen there is the one saved`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(StoreHostScreen))
            .commitNow()
        assertTrue(AppDriver.waitFor { AppDriver.fragments(host).any { it is StorefrontFragment } })
        val root = host.window.decorView
        assertTrue(AppDriver.waitFor { "Crispy Halloumi Tacos" in AppDriver.texts(root) })
        val list = AppDriver.nodes(root).first { SemanticsActions.ScrollToIndex in it.config }
        assertTrue(AppDriver.texts(root).toString(), (0..3).any { index ->
            list.config[SemanticsActions.ScrollToIndex].action?.invoke(index)
            AppDriver.waitFor(5_000) { AppDriver.nodes(root).any(AppDriver.showsText("Market")) }
        })
        AppDriver.clickNode(root, AppDriver.showsText("Dinners"))

        fun dialog(name: String) = (listOf(host) + AppDriver.started()).filterIsInstance<FragmentActivity>().flatMap(AppDriver::fragments)
            .firstOrNull { it.javaClass.simpleName == name } as DialogFragment?
        assertTrue(AppDriver.waitFor { dialog("ParentCategoryFragment")?.dialog != null })
        val page = dialog("ParentCategoryFragment")!!.requireDialog().window!!.decorView
        // The curry's group shows one card, its vegetable (default) version (its title ends with the spicy icon)
        fun curry(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("Thai Green Curry") } == true
        assertTrue(AppDriver.texts(page).toString(), AppDriver.waitFor { AppDriver.nodes(page).any(::curry) })
        val card = AppDriver.nodes(page).first { node ->
            node.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("RECIPE_CARD_") == true &&
                AppDriver.nodes(page).any { curry(it) && generateSequence(it, SemanticsNode::parent).any { p -> p.id == node.id } }
        }
        AppDriver.clickNode(page) { n ->
            n.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("TAG_ADD_MEAL_FOOTER_BUTTON") == true &&
                generateSequence(n, SemanticsNode::parent).any { it.id == card.id }
        }

        assertTrue(AppDriver.waitFor { dialog("CustomizationDrawerFragment")?.dialog != null })
        val drawer = dialog("CustomizationDrawerFragment")!!.requireDialog().window!!.decorView
        val versions = listOf("Customise your meal", "Thai Green Curry", "Vegetable", "With prawns", "Add meal")
        assertTrue(AppDriver.texts(drawer).toString(), AppDriver.waitFor { AppDriver.texts(drawer).containsAll(versions) })

        AppDriver.clickNode(drawer, AppDriver.showsText("With prawns"))
        assertTrue(AppDriver.texts(drawer).toString(), AppDriver.waitFor { "Thai Green Curry with Prawns" in AppDriver.texts(drawer) })
        AppDriver.clickNode(drawer, AppDriver.showsText("Add meal"))

        assertTrue(AppDriver.waitFor { dialog("CustomizationDrawerFragment") == null })
        assertTrue(backend.requests().toString(), AppDriver.waitFor { heldCourses()["r-106"] == 1L })
        assertEquals(0L, heldCourses()["r-105"])
    }

    /** The meal quantities the stand-in holds for Anna's week, read from its menu endpoint with the app's token. */
    private fun heldCourses(): Map<String, Long> {
        val token = backend.requests().last { " token=" in it }.substringAfter(" token=")
        val request = Request.Builder().url("${backend.baseUrl()}api/menus/$WEEK?subscription=5001").header("Authorization", "Bearer $token").build()
        val menu = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        return menu["courses"].asJsonArray.map { it.asJsonObject }.associate { it["recipe"].asJsonObject["id"].asString to it["quantity"].asLong }
    }
}
