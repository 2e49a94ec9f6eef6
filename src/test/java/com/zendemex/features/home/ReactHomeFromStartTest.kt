package com.zendemex.features.home

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.PromiseImpl
import com.galtezo.BridgeManager
import com.galtezo.events.EventStream
import com.galtezo.events.JSEvent
import com.zendemex.feature.editdelivery.edit.ui.EditDeliveryFragment
import com.zendemex.features.home.ui.HomeFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With the React active-journey and React home flags on in the app configuration, Anna's home tab shows the React
 * HomeStack (through the React Native stand-in) opened on its home screen; its JS events unskip her skipped week at
 * the stand-in and open the edit-delivery sheet of her open week; the reactivation page of her active plan is refused
 * to the JS caller.
 */
@RunWith(RobolectricTestRunner::class)
class ReactHomeFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.startWith("react_native_active_journey", "react_native_homescreen")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `the React home shows and its JS events unskip a week, open the edit-delivery sheet and refuse reactivating an active plan`() {
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is HomeFragment && it.isVisible } })
        // The main screen's own React view (its Factor form pop-up) may come first: look for the home's among all
        fun homeStack() = AppDriver.texts(main.window.decorView).any { it.startsWith("HomeStack\n") && "initialScreen = Home" in it }
        assertTrue(AppDriver.texts(main.window.decorView).toString(), AppDriver.waitFor { homeStack() })
        // The home registers its JS events once started
        assertTrue(AppDriver.waitFor { EventStream.subscriptionCount.value > 0 })
        AppDriver.waitFor(1_000) { false }
        val js = BridgeManager.shared!!.reactApplicationContext.catalystInstance

        val skipped = SeedDates.week("2026-W53")
        js.callNativeMethod("SharedModulesEvents", "sendEvent", "unskipDelivery", mapOf("payload" to """{"week":"$skipped"}"""))
        assertTrue(backend.requests().toString(), AppDriver.waitFor { backend.requests().any { "/deliveries/$skipped/status" in it } })

        val week = SeedDates.week("2026-W52")
        js.callNativeMethod(
            "SharedModulesEvents", "sendEvent", "openEditDeliveryMainDrawer",
            mapOf("payload" to """{"subscriptionId":"5001","week":"$week"}"""),
        )
        fun sheets() = (listOf(main) + AppDriver.started()).flatMap { AppDriver.fragments(it) }.filterIsInstance<EditDeliveryFragment>()
        assertTrue(AppDriver.waitFor { sheets().isNotEmpty() })

        // SharedModulesEvents settles the JS promise at once: the event goes out with a promise of its own
        val answer = PromiseImpl()
        val payload = Arguments.makeNativeMap(mapOf("payload" to """{"queryParameters":{}}"""))
        runBlocking { EventStream.emit(JSEvent("openReactivationWebview", payload, answer)) }
        assertTrue(AppDriver.waitFor { answer.isSettled })
        assertTrue(answer.rejection.toString(), answer.rejection?.throwable is IllegalStateException)
    }
}
