package com.galtezo

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.assets.ReactFontManager
import com.galtezo.events.EventStream
import com.galtezo.events.eventnames.SharedModulesNativeToJSEventName
import com.galtezo.nativemodules.SharedModuleEventsPublisher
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReactNativeBridgeTest {

    private fun startedBridge(): BridgeManager {
        val bridge = BridgeManager.loadReact(
            RuntimeEnvironment.getApplication(),
            emptyMap(),
            LoadReactOptions(brand = "zendemex", fonts = ZestFonts(1, 2, 3)),
        )
        bridge.startReactNative(null)
        shadowOf(Looper.getMainLooper()).idle()
        return bridge
    }

    @Test
    fun hostShowsComponentAndNativeToJsEventsUseTheEnumNames() {
        val bridge = startedBridge()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val js = bridge.reactApplicationContext.catalystInstance

        val view = ReactNativeViewLoader().getView(activity, ReactNativeModules.homeStack, Bundle().apply { putString("week", "2026-W51") })
        shadowOf(Looper.getMainLooper()).idle()
        val text = ((view as ViewGroup).getChildAt(0) as TextView).text.toString()
        assertEquals("HomeStack\nweek = 2026-W51", text)
        assertTrue(js.jsCalls.any { it.method == "runApplication" && it.args[0] == "HomeStack" })

        val deepLinks = mutableListOf<Any?>()
        val updates = mutableListOf<Any?>()
        js.addJSEventListener("executeDeepLink") { deepLinks += it }
        js.addJSEventListener("deliveriesUpdated") { updates += it }
        Navigation().executeDeepLink("/recipes/123")
        SharedModuleEventsPublisher().sendEvent(SharedModulesNativeToJSEventName.deliveriesUpdated, mapOf("subscriptionId" to "s1"))

        assertEquals("/recipes/123", (deepLinks.single() as ReadableMap).getString("path"))
        assertEquals("s1", (updates.single() as ReadableMap).getString("subscriptionId"))
        val initialUrl = js.callNativeMethod("SharedModulesNavigation", "getInitialURL")!!
        assertEquals("/recipes/123", (initialUrl.value as ReadableMap).getString("initialURL"))
    }

    @Test
    fun jsEventReachesTheNavigationObserverOnlyUnderItsExactName() {
        val js = startedBridge().reactApplicationContext.catalystInstance
        val weeks = mutableListOf<String>()
        val received = CountDownLatch(1)
        val observer = object : JSNavObserver {
            override val event = NativeNavigationEvent.UNSKIP_DELIVERY
            override suspend fun register(handler: DataUpdateReceiverHandler) {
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
        while (EventStream.subscriptionCount.value <= subscribersBefore && System.currentTimeMillis() < deadline) Thread.sleep(10)

        val wrongCase = js.callNativeMethod("SharedModulesEvents", "sendEvent", "UnskipDelivery", mapOf("payload" to """{"week":"2026-W01"}"""))!!
        js.callNativeMethod("SharedModulesEvents", "sendEvent", "unskipDelivery", mapOf("payload" to """{"week":"2026-W51"}"""))

        assertTrue(received.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("2026-W51"), weeks)
        assertFalse(wrongCase.isSettled)
    }

    @Test
    fun brandFontsAreRegisteredAndAccessibilityModuleMarksUnselectedViews() {
        val bridge = startedBridge()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = ReactNativeViewLoader().getView(activity, ReactNativeModules.storeStack) as com.facebook.react.ReactRootView
        shadowOf(Looper.getMainLooper()).idle()
        val js = bridge.reactApplicationContext.catalystInstance
        assertEquals(listOf(true, true, true), listOf("Agrandir-TightBold", "Roboto-Bold", "Roboto-Regular").map { ReactFontManager.getInstance().hasCustomFont(it) })

        js.callNativeMethod("AccessibilityModule", "setSelected", root.rootViewTag, mapOf("selected" to false))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Build.VERSION.SDK_INT >= 30)
        assertEquals("not selected", root.stateDescription)

        js.callNativeMethod("AccessibilityModule", "setSelected", root.rootViewTag, mapOf("selected" to true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", root.stateDescription)
    }
}
