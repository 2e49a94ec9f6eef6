/*
 * Checks deep-link routing end to end against a fixed list of paths. Each link string is parsed
 * into a DeepLinkUri, and BasePath.bestMatch picks a path together with the parameters it
 * extracted. That path's resolve then builds a DeepLinkResult whose intent carries the destination
 * as a serializable extra. All the real paths share one intent factory, a weekly-navigation flag
 * that is held off, and an Environment that fails if read. A test-only path with a word-restricted
 * segment sits beside them so that specificity between patterns can be checked.
 */
package com.zendemex.deeplink

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.features.legacy.features.deeplink.domain.path.FaqPath
import com.zendemex.features.legacy.features.deeplink.domain.path.LoginWithMagicLinkPath
import com.zendemex.features.legacy.features.deeplink.domain.path.SettingsPath
import com.zendemex.features.legacy.features.deeplink.domain.path.SubscriptionsPath
import com.zendemex.route.FinishPasswordlessLoginRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Deep-link path matching: web and app links give the same path, the most specific pattern wins,
 * parameters reach the destination, and unknown or empty links are not taken.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkPathsTest {

    /**
     * Built from the Robolectric application context; the four real paths in paths make their
     * intents through it.
     */
    private val factory = DeeplinkIntentFactory(ApplicationProvider.getApplicationContext())
    /**
     * Keeps the weekly-navigation experiment off for SubscriptionsPath in every test, so the
     * subscription destinations asserted below are the ones it gives with the experiment off.
     */
    private val weeklyNavigationOff = object : IsWeeklyNavigationExperimentEnabled {
        override fun invoke() = false
    }
    /**
     * Throws as soon as it is invoked, so any path that reads configuration while resolving fails
     * the test instead of getting a value.
     */
    private val noConfiguration = Environment { error("configuration not needed") }

    /** Stands for a path that takes only given words in a segment, like "subscriptions/:action(editableWeek)". */
    private class EditableWeekPath : BasePath<DeepLinkResult>("subscriptions/:action(editableWeek)") {
        /**
         * Ignores the uri and params and returns a bare valid result; the tests only check that
         * this path is chosen, never what it resolves to.
         */
        override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment) =
            DeepLinkResult(Intent(), isValid = true)
    }

    /**
     * EditableWeekPath comes after SubscriptionsPath here, so the word-choice test shows bestMatch
     * preferring it by its pattern and not by its place in the list.
     */
    private val paths = listOf(
        SubscriptionsPath(factory, weeklyNavigationOff),
        EditableWeekPath(),
        FaqPath(factory),
        SettingsPath(factory),
        LoginWithMagicLinkPath(factory),
    )

    /**
     * Parses the link, lets bestMatch choose the path and its params, then resolves with
     * noConfiguration. A null return means no path matched, which is a different outcome from a
     * non-null result with isValid false.
     */
    private fun resolve(link: String): DeepLinkResult? {
        val uri = DeepLinkUri.parse(link)
        // The pair holds the chosen path and its match; the match's params are the values taken
        // from the pattern's placeholders.
        val (path, match) = BasePath.bestMatch(paths, uri.path) ?: return null
        // The whole uri is passed as well as the path params, so a path can also read query
        // parameters, as the help and magic-link cases below need.
        return path.resolve(uri, match.params, noConfiguration)
    }

    /**
     * The typed getSerializableExtra overload exists only from API 33, so the untyped call is used
     * and its deprecation warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun DeepLinkResult.deepLink() = intent.getSerializableExtra(DeeplinkIntentFactory.EXTRA_DEEP_LINK)

    @Test
    fun `web and app links match the same path`() {
        // In the app link the first segment sits where a URI host would be, yet it stays part of
        // the path. The web link loses its host and trailing slash, so both links give the same
        // path string.
        assertEquals("subscriptions/12/2024-W10", DeepLinkUri.parse("https://www.zendemex.com/subscriptions/12/2024-W10/").path)
        assertEquals("subscriptions/12/2024-W10", DeepLinkUri.parse("zendemex://subscriptions/12/2024-W10").path)
        assertEquals(
            DeepLink.MenuTab.OpenSubscriptionWeekOverview(subscriptionId = "12", weekId = "2024-W10"),
            resolve("zendemex://subscriptions/12/2024-W10")?.deepLink(),
        )
    }

    @Test
    fun `a word choice wins over a free parameter`() {
        // When the segment is the allowed word, EditableWeekPath is chosen. Any other value, such
        // as 1234, is not one of its words, so SubscriptionsPath takes it.
        val editableWeek = BasePath.bestMatch(paths, "subscriptions/editableWeek")
        assertTrue(editableWeek?.first is EditableWeekPath)
        val subscription = BasePath.bestMatch(paths, "subscriptions/1234")
        assertTrue(subscription?.first is SubscriptionsPath)
        assertEquals(DeepLink.MenuTab.OpenSubscription("1234"), resolve("https://www.zendemex.com/subscriptions/1234")?.deepLink())
    }

    @Test
    fun `parameters of the path and the query reach the destination`() {
        assertEquals(DeepLink.ProfileTab.OpenHelpCenterFaq("vouchers"), resolve("zendemex://faq/vouchers")?.deepLink())
        // Here the category comes from the query string, not from the path, so FaqPath has to read
        // the uri's query as well as the params.
        assertEquals(DeepLink.ProfileTab.OpenHelpCenterFaq("box"), resolve("https://www.zendemex.com/help?categoryId=box")?.deepLink())
        assertEquals(DeepLink.ProfileTab.OpenProfile, resolve("zendemex://Settings")?.deepLink())
    }

    @Test
    fun `a magic link carries its parameters to the login screen and is invalid without them`() {
        // Both query values are carried over under their own names, and the email arrives
        // percent-encoded but must reach the route decoded.
        val result = resolve("https://www.zendemex.com/login/magic-link?token=abc&email=a%40b.example")!!
        val target = result.deepLink() as DeepLinkTarget.Screen
        assertEquals(FinishPasswordlessLoginRoute(mapOf("token" to "abc", "email" to "a@b.example")), target.route)
        assertTrue(result.isValid)
        // The bare magic-link app path still matches, since the !! would throw otherwise. Without
        // its query parameters the result is flagged invalid rather than dropped.
        assertFalse(resolve("zendemex://magic-link")!!.isValid)
    }

    @Test
    fun `unknown links and longer paths match nothing`() {
        assertNull(resolve("zendemex://unknown/page"))
        // The faq path matches with one segment after it but not with two, so patterns match whole
        // paths and not prefixes.
        assertNull(resolve("zendemex://faq/a/b"))
        // bestMatch itself returns null for an empty path, not only the resolve helper.
        assertSame(null, BasePath.bestMatch(paths, ""))
    }
}
