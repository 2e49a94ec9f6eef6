package com.zendemex.store.react

import com.galtezo.BridgeManager
import com.galtezo.events.EventStream
import com.zendemex.feature.editdelivery.edit.ui.EditDeliveryFragment
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.route.screen.StoreHostScreen
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.store.react.ui.ReactStoreFragment
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The React store (the store tab while `react_native_active_journey` is on) asks the app for the edit-delivery
 * drawer of Anna's week from its cart: the app opens the edit-delivery sheet of that week.
 */
@RunWith(RobolectricTestRunner::class)
class ReactStoreEditDeliveryFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.startWith("react_native_active_journey")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `the React store's edit-delivery request opens the week's edit-delivery sheet`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // The count is taken before the store is hosted, so the wait below passes only once the
        // store's own subscriptions raise it above this value.
        val subscribers = EventStream.subscriptionCount.value
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(StoreHostScreen))
            .commitNow()
        assertTrue(AppDriver.fragments(host).any { it is ReactStoreFragment })
        // The store registers its events once started
        assertTrue(AppDriver.waitFor { EventStream.subscriptionCount.value > subscribers })
        // The predicate is never true, so this call only lets up to a second of app time run
        // before the event goes out.
        AppDriver.waitFor(1_000) { false }

        val week = SeedDates.week("2026-W52")
        BridgeManager.shared!!.reactApplicationContext.catalystInstance
            .callNativeMethod("SharedModulesEvents", "sendEvent", "openEditDeliveryDrawer", mapOf("payload" to """{"subscriptionId":"5001","week":"$week"}"""))

        // The sheet may open in the host or in an activity started from it, so the fragments of
        // both are searched.
        fun sheets() = (listOf(host) + AppDriver.started()).flatMap { AppDriver.fragments(it) }.filterIsInstance<EditDeliveryFragment>()
        assertTrue(AppDriver.waitFor { sheets().isNotEmpty() })
    }
}
