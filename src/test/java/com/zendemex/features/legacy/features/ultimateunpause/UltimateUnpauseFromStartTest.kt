/*
 * Drives the ultimate-unpause sheet end to end. It signs Anna in and opens the shop only as a host
 * activity. It then shows the sheet for subscription 5001 and a seeded week, taps the Thursday day
 * button and then Order now, and waits for the thank-you text. Afterwards it reads the backend's
 * request log for a one-off-change POST and a delivery-status PATCH for that week. dayButton finds
 * the day by walking the sheet's view tree.
 */
package com.zendemex.features.legacy.features.ultimateunpause

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.legacy.features.ultimateunpause.ui.UltimateUnpauseBottomSheetDialogFragment
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Unpausing a skipped week, signed in against the backend stand-in: the ultimate-unpause sheet (opened here over the
 * shop, as MyDeliveriesFragment opens it) offers the week's days, and ordering on Thursday moves the week there by a
 * one-off change and unpauses it in the stand-in, then thanks.
 */
@RunWith(RobolectricTestRunner::class)
class UltimateUnpauseFromStartTest {

    companion object {
        private const val SUBSCRIPTION = "5001"
        private val WEEK = SeedDates.week("2026-W53")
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
    fun `ordering a skipped week on another day moves and unpauses it`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        // Only the shop's FragmentManager is needed, to host the sheet.
        val host = AppDriver.follow(ShopActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        UltimateUnpauseBottomSheetDialogFragment.show(host.supportFragmentManager, SUBSCRIPTION, WEEK)
        // Waits for the sheet to be added before its dialog window is read.
        assertTrue(AppDriver.waitFor { host.supportFragmentManager.fragments.any { it is UltimateUnpauseBottomSheetDialogFragment } })
        // Takes the sheet as the last fragment added. Its dialog's decor view is the root for
        // every later lookup.
        val root = requireNotNull((host.supportFragmentManager.fragments.last() as DialogFragment).dialog?.window?.decorView)

        // The day buttons exist only once the sheet has loaded the week's options. On failure, the
        // message lists the texts shown.
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { dayButton(root, "THU") != null })
        dayButton(root, "THU")!!.performClick()
        // Lets the click's effects settle before Order now is searched for.
        AppDriver.idle()
        assertTrue(AppDriver.clickText(root, "Order now"))

        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Your box is on its way" in AppDriver.texts(root) })
        // Each logged request starts with its method and path. The trailing space in the prefixes
        // makes the path end exactly there.
        val calls = backend.requests()
        assertTrue(calls.toString(), calls.any { it.startsWith("POST /api/customers/me/subscriptions/$SUBSCRIPTION/one-off-changes ") })
        assertTrue(calls.toString(), calls.any { it.startsWith("PATCH /api/customers/me/subscriptions/$SUBSCRIPTION/deliveries/$WEEK/status ") })
    }

    /** The day button of the sheet's day list whose text starts with [weekday]. */
    private fun dayButton(view: View, weekday: String): View? = when {
        // Depth-first search in child order that returns the first match. isShown skips any text
        // in a hidden view.
        view is TextView && view.text.startsWith(weekday) && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { dayButton(view.getChildAt(it), weekday) }
        else -> null
    }
}
