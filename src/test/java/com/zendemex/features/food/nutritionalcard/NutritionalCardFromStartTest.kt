package com.zendemex.features.food.nutritionalcard

import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.food.nutritionalcard.ui.view.NutritionalCardActivity
import com.zendemex.features.food.nutritionalcard.ui.view.dialog.NutritionalCardErrorDialogFragment
import com.zendemex.route.NutritionalCardActivityRoute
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
 * The nutritional card from the app's start, signed in against the backend stand-in: it shows the
 * stand-in's nutrition values of the recipe; a recipe the stand-in does not know offers to try again.
 */
@RunWith(RobolectricTestRunner::class)
class NutritionalCardFromStartTest {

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

    /** Spinners animate forever; with animations off, Compose stops them and the looper can go idle. */
    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    private fun card(recipeId: String) = AppDriver.follow(
        NutritionalCardActivity.createIntent(
            RuntimeEnvironment.getApplication(),
            NutritionalCardActivityRoute("test", recipeId, "Creamy Tuscan Chicken", deliveryDateId = "", subscriptionId = ""),
        ),
    )

    @Test
    fun `the card shows the recipe's nutrition and an unknown recipe offers to try again`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val card = card("r-101")
        val shown = AppDriver.waitFor { "720 kcal" in AppDriver.texts(card.window.decorView) }
        assertTrue("${AppDriver.texts(card.window.decorView)} ${AppDriver.fragments(card).map { it.javaClass.simpleName }}", shown)
        assertTrue("Protein" in AppDriver.texts(card.window.decorView))

        val missing = card("r999") as FragmentActivity
        assertTrue(AppDriver.waitFor { missing.supportFragmentManager.findFragmentByTag(NutritionalCardErrorDialogFragment.TAG)?.isAdded == true })
    }
}
