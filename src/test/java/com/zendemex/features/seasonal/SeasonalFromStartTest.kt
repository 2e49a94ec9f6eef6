/*
 * Follows a seasonal-box deep link that has a voucher code in its query and checks where the app
 * ends up. The seasonal activity asks the backend for the voucher, starts the landing and finishes
 * itself. A second link with another code, in the same run, must leave its seasonal activity open
 * with the refusal text and start no second landing. Activities are read from the app driver's
 * list of started activities, so earlier ones stay in it.
 */
package com.zendemex.features.seasonal

import android.content.Intent
import android.net.Uri
import com.zendemex.features.seasonal.ui.SeasonalActivity
import com.zendemex.features.seasonalbox.ui.LandingActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Anna follows a seasonal box link from the app's start: the seasonal flow checks its voucher with the stand-in
 * and goes on to the landing, which shows the stand-in's seasonal box; a voucher that opens no box stays on the
 * seasonal screen with its message.
 */
@RunWith(RobolectricTestRunner::class)
class SeasonalFromStartTest {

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
    fun `a seasonal box link opens the seasonal flow and its landing shows the voucher's box`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://seasonal-box?c=HOLIDAY26")))
        // Waits for the landing rather than the seasonal screen, because the landing is started
        // only once the seasonal screen has gone on.
        assertTrue(AppDriver.waitFor { AppDriver.started().any { it is LandingActivity } })
        // single asserts that exactly one seasonal activity has started up to this point.
        val seasonal = AppDriver.started().filterIsInstance<SeasonalActivity>().single()
        assertTrue("the seasonal screen leaves once it has gone on", seasonal.isFinishing)
        // The code from the link's query reaches the backend in the voucher path.
        assertTrue(backend.requests().any { it.startsWith("GET /api/seasonal-box/vouchers/HOLIDAY26") })

        val landing = AppDriver.started().filterIsInstance<LandingActivity>().single().window.decorView
        // The landing fills in after its own load, hence the wait for the box name.
        assertTrue(AppDriver.waitFor { "Christmas Dinner Box" in AppDriver.texts(landing) })
        val shown = AppDriver.texts(landing)
        // The order-by date is formatted from the seeded date through TestBackend.day, so it
        // follows the seed instead of a fixed string.
        assertTrue(
            shown.toString(),
            "Holiday Feast Box" in shown && "Tell me more" in shown &&
                "Order by ${TestBackend.day("2026-12-20", "MMMM d")}" in shown,
        )

        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://seasonal-box?c=WELCOME20")))
        // last picks the newest seasonal activity; the first one is still in the list, finishing.
        val refused = AppDriver.started().filterIsInstance<SeasonalActivity>().last()
        assertTrue(AppDriver.waitFor { "This voucher can't be used for a seasonal box" in AppDriver.texts(refused.window.decorView) })
        assertFalse(refused.isFinishing)
        // Still one landing: the refused voucher started none.
        assertTrue(AppDriver.started().filterIsInstance<LandingActivity>().size == 1)
    }
}
