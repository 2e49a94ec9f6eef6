/*
 * Runs the real app start under Robolectric against a stub backend shared by the class, then talks
 * to the catalyst instance directly. It registers a test observer, sends one JS event with the
 * wrong casing and one with the right casing, and checks that a deep link arrives both as an event
 * and as the initial URL.
 */
package com.galtezo

import com.facebook.react.bridge.ReadableMap
import com.galtezo.events.EventStream
import com.galtezo.events.eventnames.SharedModulesJSToNativeEventName
import com.galtezo.navigation.Navigation
import com.galtezo.repositories.UnskipDeliveryResult
import com.galtezo.repositories.UnskipDeliveryResultResult
import com.galtezo.repositories.UnskipDeliveryRoute
import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.zendemex.react.bridges.events.DefaultDataUpdateReceiverHandler
import com.zendemex.react.bridges.events.DefaultUpdateHandlerFactory
import com.zendemex.react.bridges.events.DefaultWritableNativeMapper
import com.zendemex.react.bridges.events.ReactNativeWritableMapWrapperFactory
import com.zendemex.react.bridges.navigation.DefaultReactNavigationHandler
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Events cross the bridge the app's start loaded under the names of the bridge's event enums: a JavaScript event
 * reaches the navigation observer registered for it (only under its exact name), and a native deep link reaches
 * JavaScript as an executeDeepLink event and as the initial URL.
 */
@RunWith(RobolectricTestRunner::class)
class ReactNativeBridgeTest {

    /**
     * One stub backend serves every test in the class and is started before any test lets the app
     * start.
     */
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
    fun eventsCrossTheAppsBridgeUnderTheirEnumNames() {
        // Waits for the app's start, so the bridge and its catalyst instance exist before they are
        // read.
        AppDriver.idle()
        val js = BridgeManager.shared!!.reactApplicationContext.catalystInstance
        assertTrue(js.nativeModuleNames.containsAll(listOf("SharedModulesEvents", "SharedModulesNavigation", "SharedModulesAnalyticsTracker")))
        // SharedModulesEvents lets through only JS-to-native enum names, so every navigation event must be one.
        NativeNavigationEvent.entries.forEach { SharedModulesJSToNativeEventName.valueOf(it.eventName) }

        val weeks = mutableListOf<String>()
        // The handler counts this down once, so the await below passes only after the correctly
        // named event is handled.
        val received = CountDownLatch(1)
        val observer = object : JSNavObserver {
            override val event = NativeNavigationEvent.UNSKIP_DELIVERY
            override suspend fun register(handler: DataUpdateReceiverHandler) {
                // Decodes each matching event with these serializers and answers it through
                // resolve with a DeliveryUnskipped result.
                handler.startObserving(event.eventName, UnskipDeliveryRoute.serializer(), UnskipDeliveryResult.serializer()) { route, resolve, _ ->
                    weeks += route.week
                    resolve(UnskipDeliveryResult(UnskipDeliveryResultResult.DeliveryUnskipped))
                    received.countDown()
                }
            }
        }
        val receivers = DefaultDataUpdateReceiverHandler(DefaultUpdateHandlerFactory(DefaultWritableNativeMapper(ReactNativeWritableMapWrapperFactory())))
        val subscribersBefore = EventStream.subscriptionCount.value
        runBlocking { DefaultReactNavigationHandler(mapOf(observer.event to observer), receivers).register(listOf(observer.event)) }
        val deadline = System.currentTimeMillis() + 5_000
        // Registration subscribes to EventStream asynchronously, so the test polls for up to five
        // seconds until the subscriber count rises above its earlier value. An event sent before
        // that could find no subscriber.
        while (EventStream.subscriptionCount.value <= subscribersBefore && System.currentTimeMillis() < deadline) Thread.sleep(10)

        // This event uses the enum's other casing and must never reach the observer. The assertion
        // below expects it to be rejected with the module name as the code.
        val wrongCase = js.callNativeMethod("SharedModulesEvents", "sendEvent", "UnskipDelivery", mapOf("payload" to """{"week":"2026-W01"}"""))!!
        js.callNativeMethod("SharedModulesEvents", "sendEvent", "unskipDelivery", mapOf("payload" to """{"week":"2026-W51"}"""))

        assertTrue(received.await(5, TimeUnit.SECONDS))
        // Only the week from the exactly named event arrives, which shows that names are compared
        // case-sensitively.
        assertEquals(listOf("2026-W51"), weeks)
        assertEquals("SharedModulesEvents", wrongCase.rejection?.code)

        val deepLinks = mutableListOf<Any?>()
        js.addJSEventListener("executeDeepLink") { deepLinks += it }
        // A new Navigation instance is enough: its link reaches the listener, and getInitialURL
        // returns the same path afterwards.
        Navigation().executeDeepLink("/recipes/123")
        // single() also fails the test if the link was emitted more than once.
        assertEquals("/recipes/123", (deepLinks.single() as ReadableMap).getString("path"))
        val initialUrl = js.callNativeMethod("SharedModulesNavigation", "getInitialURL")!!
        assertEquals("/recipes/123", (initialUrl.value as ReadableMap).getString("initialURL"))
    }
}
