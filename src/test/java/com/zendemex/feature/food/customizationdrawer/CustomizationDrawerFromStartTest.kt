package com.zendemex.feature.food.customizationdrawer

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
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
            backend = TestBackend.startWith("autoSave") { seed ->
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
        val host = StoreDriver.openStorefront().first
        val root = host.window.decorView
        assertTrue(AppDriver.waitFor { "Crispy Halloumi Tacos" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).toString(), StoreDriver.scrollTo(root) { AppDriver.nodes(root).any(AppDriver.showsText("Market")) })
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
        val held = { StoreDriver.heldMeals(backend, WEEK) }
        assertTrue(backend.requests().toString(), AppDriver.waitFor { held()["Thai Green Curry with Prawns"] == 1L })
        assertEquals(0L, held()["Thai Green Curry"])
    }
}
