package com.zendemex.features.food.recipefeedback

import android.provider.Settings
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.zendemex.design.component.rating.ZestRatingBarTags
import com.zendemex.features.account.AccountScreens
import com.zendemex.features.food.recipefeedback.ui.view.RateRecipeDialogFragment
import com.zendemex.features.pastdeliveries.PastDeliveriesScreens
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Rating a recipe from the app's start, signed in against the backend stand-in: a star tapped on a past delivery's
 * recipe saves the rating at the stand-in and opens the rate-recipe dialog, whose comment is saved with it.
 */
@RunWith(RobolectricTestRunner::class)
class RecipeRatingFromStartTest {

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

    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @Test
    fun `a star and a comment on a past recipe reach the stand-in`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = PastDeliveriesScreens.showRateTab()
        assertTrue(AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(host.window.decorView) })

        // The first card is Creamy Tuscan Chicken of 2026-W50, not rated yet: four stars
        assertTrue(AppDriver.tap(host, ZestRatingBarTags.star(4)))
        // The route opens the dialog over the activity the app has in front
        val dialog = {
            (AppDriver.started() + host).filterIsInstance<FragmentActivity>()
                .firstNotNullOfOrNull { it.supportFragmentManager.findFragmentByTag(RateRecipeDialogFragment.TAG) as RateRecipeDialogFragment? }
        }
        assertTrue(AppDriver.waitFor { dialog()?.isAdded == true })
        val token = AccountScreens.login(backend.baseUrl(), "anna.schmidt@example.com", "Meals4Anna!")
        assertTrue(AccountScreens.call(backend.baseUrl(), "GET", "api/customers/me/ratings/r-101", token).second.contains("\"rating\":4"))

        // The dialog shows the recipe and the stars' meaning; the comment is sent with the rating
        val dialogRoot = dialog()!!.requireDialog().window!!.decorView
        assertTrue(AppDriver.waitFor { AppDriver.texts(dialogRoot).containsAll(listOf("Creamy Tuscan Chicken", "Loved it!")) })
        AppDriver.find(dialogRoot, EditText::class.java)!!.setText("Lovely sauce")
        assertTrue(AppDriver.waitFor(3_000) { PastDeliveriesScreens.clickText(dialogRoot, "Send") })
        assertTrue(AppDriver.waitFor { dialog() == null })
        val stored = AccountScreens.call(backend.baseUrl(), "GET", "api/customers/me/ratings/r-101", token).second
        assertTrue(stored, stored.contains("\"rating\":4") && stored.contains("Lovely sauce"))
    }
}
