package com.zendemex.features.food.seamlessboxdowngrade

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zendemex.features.food.seamlessboxdowngrade.ui.view.BoxDowngradeConfirmationDialogFragment
import com.zendemex.features.legacy.ui.flows.login.LoginSignUpActivity
import com.zendemex.route.BoxDowngradeConfirmationDialogRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The box downgrade guard, signed in against the backend stand-in: with 2 meals saved for a week of
 * a 3-meal box it asks to save the smaller box, and confirming reports back to the caller.
 */
// Since main's merge the new install's start no longer shows onboarding's sign-in entry to AppDriver.signIn here.
@RunWith(RobolectricTestRunner::class)
class BoxDowngradeDialogFromStartTest {

    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = TestBackend.start { seed ->
            val food = seed.getAsJsonObject("food")
            val courses = JsonArray().apply {
                listOf("r-101", "r-102").forEach { id -> add(JsonObject().apply { addProperty("recipeId", id); addProperty("quantity", 1) }) }
            }
            food.getAsJsonObject("selections").getAsJsonObject("5001")
                .add(WEEK, JsonObject().apply { add("courses", courses); add("addons", JsonArray()) })
        }
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun `two meals of a three meal box ask to save the smaller box and confirming reports back`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = AppDriver.follow(Intent(RuntimeEnvironment.getApplication(), LoginSignUpActivity::class.java)) as FragmentActivity
        var confirmed = false
        BoxDowngradeConfirmationDialogFragment.show(
            host.supportFragmentManager,
            BoxDowngradeConfirmationDialogRoute(WEEK, "5001", onConfirmed = { confirmed = true }, onAddMealClicked = {}),
        )
        AppDriver.idle()
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        val root = requireNotNull(dialog.dialog?.window?.decorView)

        assertTrue(AppDriver.waitFor { "Save 2 meals" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).any { "You chose 2 meals, your box holds 3" in it })

        assertTrue(AppDriver.tap(host, "BOX_DOWNGRADE_DIALOG_POSITIVE_BUTTON_TEST_TAG", root))
        assertTrue(AppDriver.waitFor { confirmed })
    }

    private companion object {
        const val WEEK = "2027-W01"
    }
}
