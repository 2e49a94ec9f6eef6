package com.zendemex.core.shoppingx

import com.zendemex.core.hellofriends.mealchoiceslider.ui.view.HelloShareBottomSheetFragment
import com.zendemex.features.food.mealcompletion.ui.view.MealCompletionBottomDrawerFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * After a saved selection the storefront tells meal completion and runs the post-selection queue, as it does under
 * the weekly navigation (`PostSelectionActionDelegate`): the queue opens the meal completion drawer with the week's
 * cut-off and delivery day from the stand-in; once she closes it, Anna has freebies to give, so the queue opens the
 * referral slider with the stand-in's referral data.
 */
@RunWith(RobolectricTestRunner::class)
class PostSelectionFromStartTest {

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
    fun `after a saved selection the queue opens the meal completion drawer, then the referral slider`() {
        val (host, storefront) = StoreDriver.openStorefront()

        storefront.viewModel.updatePostSelection(storefront.weekId().id, isDiscard = false)

        fun fragments() = (listOf(host) + AppDriver.started()).flatMap { AppDriver.fragments(it) }
        fun drawer() = fragments().filterIsInstance<MealCompletionBottomDrawerFragment>().lastOrNull()
        fun drawerTexts() = drawer()?.dialog?.window?.decorView?.let(AppDriver::texts).orEmpty()
        assertTrue(backend.requests().takeLast(10).toString(), AppDriver.waitFor { "Your order is saved!" in drawerTexts() })
        val delivery = TestBackend.day("2026-12-23", "EEE, MMM d")
        assertTrue(drawerTexts().toString(), drawerTexts().any { it.endsWith("It arrives on $delivery.") })
        assertTrue(fragments().none { it is HelloShareBottomSheetFragment })

        drawer()!!.dialog!!.cancel()
        fun sheets() = fragments().filterIsInstance<HelloShareBottomSheetFragment>()
        assertTrue(backend.requests().takeLast(10).toString(), AppDriver.waitFor { sheets().isNotEmpty() })
    }
}
