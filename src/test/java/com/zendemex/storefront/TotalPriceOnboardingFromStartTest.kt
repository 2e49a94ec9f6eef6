package com.zendemex.storefront

import com.zendemex.core.food.recipesurcharge.api.ui.view.onboarding.TotalPriceOnboardingBottomSheetFragment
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
 * The storefront with total prices (`surcharge_total_price` on in the stand-in's US configuration), signed in as Anna:
 * it shows the total price onboarding sheet once; its button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class TotalPriceOnboardingFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.startWith("surcharge_total_price")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `the storefront shows the total price onboarding sheet`() {
        val host = StoreDriver.openStorefront().first

        // The host and all started activities are searched, since the sheet's fragment may sit in
        // either.
        val sheets = { AppDriver.started().plus(host).flatMap { AppDriver.fragments(it) }.filterIsInstance<TotalPriceOnboardingBottomSheetFragment>() }
        val sheet = { sheets().firstOrNull()?.dialog?.window?.decorView }
        // This only builds the failure message: each activity's simple name with the names of its
        // fragments.
        val all = { AppDriver.started().plus(host).map { a -> a.javaClass.simpleName + AppDriver.fragments(a).map { it.javaClass.simpleName } } }
        assertTrue(all().toString(), AppDriver.waitFor { sheet()?.let { "Prices now include everything" in AppDriver.texts(it) } == true })
        AppDriver.clickNode(sheet()!!, AppDriver.showsText("Got it"))
        // The sheet counts as closed only once no activity still holds its fragment.
        assertTrue(AppDriver.waitFor { sheets().isEmpty() })
    }
}
