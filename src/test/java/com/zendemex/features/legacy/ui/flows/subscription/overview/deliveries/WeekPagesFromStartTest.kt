package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuFragment
import com.zendemex.features.legacy.ui.flows.deliveryheader.view.DeliveryHeaderFragment
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryFragment
import com.zendemex.start.AppDriver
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
import org.robolectric.RuntimeEnvironment

/**
 * The legacy deliveries pager of a subscription (SubscriptionActivity), signed in as Anna from the app's start: the
 * editable week link opens her next editable week (the first of her weeks, in date order, whose cut-off is still
 * ahead) on its editable menu with her meals, and her paused week opens on the no-delivery page.
 */
@RunWith(RobolectricTestRunner::class)
class WeekPagesFromStartTest {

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

    /** The week page the pager shows: the only one of its pages (not of its headers) that is resumed. */
    private fun shownPage(activity: Activity): Fragment? = AppDriver.fragments(activity as FragmentActivity)
        .filter { it.parentFragment is MyDeliveriesFragment && it !is DeliveryHeaderFragment }
        .firstOrNull { it.lifecycle.currentState == Lifecycle.State.RESUMED }

    @Test
    fun `the editable week link opens the next editable week's menu, a paused week its no-delivery page`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")

        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/editableWeek")))
        val subscription = AppDriver.started().last()

        assertTrue(subscription.toString(), subscription is SubscriptionActivity)
        assertTrue(AppDriver.waitFor { shownPage(subscription) is MyMenuFragment })
        assertEquals(SeedDates.week("2026-W52"), shownPage(subscription)?.arguments?.getString("delivery_date_id"))
        val root = subscription.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(root) })

        val paused = SubscriptionActivity.createIntentForSpecificWeek(RuntimeEnvironment.getApplication(), "5001", SeedDates.week("2026-W53"))
        val pausedWeek = AppDriver.follow(paused)
        assertTrue(AppDriver.waitFor { shownPage(pausedWeek) is NoDeliveryFragment })
    }
}
