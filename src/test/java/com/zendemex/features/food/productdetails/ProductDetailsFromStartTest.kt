package com.zendemex.features.food.productdetails

import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.food.productdetails.ui.view.ProductDetailsDialogFragment
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The recipe sheet, signed in against the backend stand-in and opened by the app's route coordinator over the shop
 * as the store's recipe cards open it: it shows the recipe of the week's menu with its ingredients, and its footer's
 * add button puts the meal in the week's selection (the footer turns into the quantity stepper).
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsFromStartTest {

    companion object {
        private val WEEK = SeedDates.week("2027-W01")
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

    @Test
    fun `a recipe of the week shows its name and ingredients and its footer adds it`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = AppDriver.follow(ShopActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java)
            .routeCoordinator()
            .route(
                ProductDetailsFragmentRoute(
                    deliveryDateId = WEEK,
                    recipeId = "r-101",
                    recipePosition = RecipePosition(0),
                    subscriptionId = "5001",
                    footerType = ProductDetailsFragmentRoute.FooterType.EditableMeal,
                    source = ProductDetailsFragmentRoute.Source.STOREFRONT_LIST
                ),
                host
            )
        assertTrue(AppDriver.fragments(host).toString(), AppDriver.waitFor { AppDriver.fragments(host).any { it is ProductDetailsDialogFragment } })
        val root = requireNotNull(AppDriver.fragments(host).filterIsInstance<ProductDetailsDialogFragment>().last().dialog?.window?.decorView)

        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor(60_000) { "Creamy Tuscan Chicken" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).toString(), "Chicken breast" in AppDriver.texts(root))
        assertTrue(AppDriver.texts(root).toString(), "Add" in AppDriver.texts(root))

        assertTrue(AppDriver.tap(host, "TAG_ADD_MEAL_FOOTER_BUTTONrecipe_preview", root))
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Add" !in AppDriver.texts(root) })
    }
}
