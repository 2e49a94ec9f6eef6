/*
 * Checks LocalisationStringProvider, built with the Applanga and Lokalise wrappers over the
 * Robolectric application, and an LruCachedStringProvider placed in front of it. The provider
 * reads preferApplanga and lokaliseEnabled through getters at each lookup, so a test changes them
 * partway through simply by assigning the fields. Applanga.init runs before each test.
 */
package com.zendemex.localisation

import android.util.LruCache
import com.applanga.android.Applanga
import com.zendemex.applanga.sdk.ApplangaWrapper
import com.zendemex.localisation.api.domain.LokaliseFeatureFlagState
import com.zendemex.localisation.api.domain.TranslationTrackingConfig
import com.zendemex.localisation.api.model.KeyTrackingConfig
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.localisation.stringprovider.LocalisationStringProvider
import com.zendemex.localisation.stringprovider.LruCachedStringProvider
import com.zendemex.lokalise.logger.LokaliseMissingKeyTracker
import com.zendemex.lokalise.sdk.LokaliseWrapper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * String lookup: app resources through the Applanga stand-in, the key as last fallback, the
 * Lokalise/Applanga choice, and the cache in front of it all.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalisationStringProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Mutable so a test can switch it between calls. The getter at the tracking config reads its
     * current value.
     */
    private var preferApplanga = true
    private var lokaliseEnabled = false

    private val provider = LocalisationStringProvider(
        ApplangaWrapper(),
        LokaliseWrapper(context, LokaliseMissingKeyTracker(maxTraces = 10)),
        object : TranslationTrackingConfig {
            // A new config is built on each read, and only preferApplanga varies between calls.
            override val data get() = KeyTrackingConfig(maxTraces = 0, preferApplanga = preferApplanga)
        },
        object : LokaliseFeatureFlagState {
            override val isEnabled get() = lokaliseEnabled
        },
    )

    @Before
    fun setUp() {
        Applanga.init(context)
    }

    @Test
    fun `reads the app's string by key and falls back to the key itself`() {
        // The key is present in the app's resources and its value is returned.
        assertEquals("st", provider.getString("number.ordinal.suffix.first"))
        // An unknown key comes back unchanged as the result.
        assertEquals("no.such.key", provider.getString("no.such.key"))
    }

    @Test
    fun `a differing Lokalise value wins unless Applanga is preferred, a missing one never does`() {
        preferApplanga = true
        // With Applanga preferred, the first argument wins over a differing second argument, and a
        // null second argument also leaves the first.
        assertEquals("Hi", provider.getTranslationByFlag("Hi", "Hello"))
        assertEquals("Hi", provider.getTranslationByFlag("Hi", null))

        preferApplanga = false
        assertEquals("Hello", provider.getTranslationByFlag("Hi", "Hello"))
        // With Applanga not preferred, an empty string still wins over the first argument. Only
        // null counts as missing.
        assertEquals("", provider.getTranslationByFlag("Hi", ""))
        assertEquals("Hi", provider.getTranslationByFlag("Hi", null))
    }

    @Test
    fun `the cache answers repeated reads until it is cleaned`() {
        var reads = 0
        // Delegates everything to provider and counts only getString calls, so the count shows how
        // many lookups reached past the cache.
        val counting = object : StringProvider by provider {
            override fun getString(key: String): String {
                reads++
                return provider.getString(key)
            }
        }
        // The cache holds at most 10 entries, and it sees only the counting provider.
        val cached = LruCachedStringProvider(LruCache(10), counting)

        // Three reads of one key reach the provider once. The second and third are answered from
        // the cache.
        repeat(3) { assertEquals("nd", cached.getString("number.ordinal.suffix.second")) }
        assertEquals(1, reads)

        // After cleanCache the same key is looked up again, raising the count from 1 to 2.
        cached.cleanCache()
        cached.getString("number.ordinal.suffix.second")
        assertEquals(2, reads)
    }
}
