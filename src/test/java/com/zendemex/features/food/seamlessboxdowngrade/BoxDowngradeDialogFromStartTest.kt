package com.zendemex.features.food.seamlessboxdowngrade

import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zendemex.core.homedeliveries.di.HomeDeliveriesEntryPoint
import com.zendemex.features.food.seamlessboxdowngrade.ui.view.BoxDowngradeConfirmationDialogFragment
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.route.BoxDowngradeConfirmationDialogRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The box downgrade guard, signed in against the backend stand-in and opened by the app's route coordinator over
 * the shop: with 2 meals saved for a week of a 3-meal box it asks to save the smaller box, and confirming reports
 * back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class BoxDowngradeDialogFromStartTest {

    companion object {
        /** The week as the seed names it; the stand-in serves it as [WEEK] (SeedDates). */
        private const val SEED_WEEK = "2026-W53"
        private val WEEK = SeedDates.week(SEED_WEEK)
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start { seed ->
                val courses = JsonArray().apply {
                    listOf("r-101", "r-102").forEach { id -> add(JsonObject().apply { addProperty("recipeId", id); addProperty("quantity", 1) }) }
                }
                seed.getAsJsonObject("food").getAsJsonObject("selections").getAsJsonObject("5001")
                    .add(SEED_WEEK, JsonObject().apply { add("courses", courses); add("addons", JsonArray()) })
            }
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
    fun `two meals of a three meal box ask to save the smaller box and confirming reports back`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        // The store opens this dialog on a save, with the week's delivery, menu and selection already read; the
        // dialog's selected meals (DefaultGetSelectedRecipesUseCase) count only once the menu and delivery are there.
        // Opened straight over the shop, they are read first as the home's delivery cards read them (the tab the app
        // opens first, from which the store is entered); else the dialog's own reads race and may show nothing.
        EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), HomeDeliveriesEntryPoint::class.java)
            .homeDeliveriesProvider().observe((1..15).toList()).timeout(20, TimeUnit.SECONDS).blockingFirst()
        val host = AppDriver.follow(ShopActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        var confirmed = false
        // The store screens that send this route on a save are not in the build yet: the app's route coordinator opens it over the shop.
        EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java)
            .routeCoordinator()
            .route(BoxDowngradeConfirmationDialogRoute(WEEK, "5001", onConfirmed = { confirmed = true }, onAddMealClicked = {}), host)
        assertTrue(AppDriver.waitFor { host.supportFragmentManager.fragments.any { it is BoxDowngradeConfirmationDialogFragment } })
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        val root = requireNotNull(dialog.dialog?.window?.decorView)

        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor(60_000) { "Save 2 meals" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).any { "You chose 2 meals, your box holds 3" in it })

        assertTrue(AppDriver.tap(host, "BOX_DOWNGRADE_DIALOG_POSITIVE_BUTTON_TEST_TAG", root))
        assertTrue(AppDriver.waitFor { confirmed })
    }
}
