/*
 * Checks the conversions between Kotlin maps and lists, Android Bundles and React Native readable
 * and writable types. It covers how numbers widen to Double, where null is kept or refused, and
 * that analytics destinations must match enum names exactly.
 */
package com.galtezo.utils

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableType
import com.galtezo.externalnativemodules.AnalyticsEventDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataTypeConversionTest {

    @Test
    fun bundleConversionStoresNumbersAsDoubleAndKeepsListSlots() {
        val bundle = mapOf("n" to 2, "list" to listOf("a", null, 3), "nested" to mapOf("b" to true)).toBundle()

        // The Int 2 is stored and read back as the Double 2.0.
        assertEquals(2.0, bundle.getDouble("n"), 0.0)
        @Suppress("DEPRECATION")
        val items = bundle.getParcelableArray("list")!!
        assertEquals(3, items.size)
        assertEquals("a", (items[0] as Bundle).getString("value"))
        assertNull(items[1])
        assertEquals(3.0, (items[2] as Bundle).getDouble("value"), 0.0)
        assertTrue(bundle.getBundle("nested")!!.getBoolean("b"))
    }

    @Test
    fun writableConversionWritesNullInMapsButRejectsNullInArraysAndLongs() {
        val map = mapOf("a" to null, "b" to 1, "c" to listOf(1.5, "x")).toWritableMap()

        assertTrue(map.isNull("a"))
        assertEquals(ReadableType.Number, map.getType("b"))
        assertEquals(1.5, map.getArray("c")!!.getDouble(0), 0.0)
        // Writable arrays refuse null elements and writable maps refuse Long values, both with
        // IllegalArgumentException, although maps accept null values.
        assertThrows(IllegalArgumentException::class.java) { listOf("x", null).toWritableArray() }
        assertThrows(IllegalArgumentException::class.java) { mapOf("l" to 5L).toWritableMap() }
    }

    @Test
    fun readableMapToMapReadsEveryNumberAsDoubleAndRejectsJsNull() {
        val readable = Arguments.makeNativeMap(mapOf("n" to 5, "s" to "x", "m" to mapOf("k" to true), "l" to listOf(1)))

        // Nested numbers widen too, so the list's 1 comes back as 1.0.
        assertEquals(mapOf("n" to 5.0, "s" to "x", "m" to mapOf("k" to true), "l" to listOf(1.0)), readable.toMap())
        // A null receiver gives an empty map, while a JS null value inside a map throws.
        assertEquals(emptyMap<String, Any>(), null.toMap())
        assertThrows(IllegalArgumentException::class.java) { Arguments.makeNativeMap(mapOf("gone" to null)).toMap() }
    }

    @Test
    fun analyticsEventDestinationsMustBeExactNames() {
        val defaults = mapOf(
            "eventName" to "e", "eventCategory" to "c", "eventAction" to "a",
            "eventLabel" to "l", "screenName" to "s", "tribe" to "menu",
        )
        val event = mapOf("defaultParams" to defaults, "destinations" to listOf("Statsig"), "parameters" to emptyMap<String, Any>())
            .toAnalyticsEvent()

        assertEquals(listOf(AnalyticsEventDestination.Statsig), event.destinations.toList())
        assertThrows(IllegalArgumentException::class.java) {
            // Lowercase statsig is refused, so destination names must match the enum's case.
            mapOf("defaultParams" to defaults, "destinations" to listOf("statsig"), "parameters" to emptyMap<String, Any>()).toAnalyticsEvent()
        }
    }
}
