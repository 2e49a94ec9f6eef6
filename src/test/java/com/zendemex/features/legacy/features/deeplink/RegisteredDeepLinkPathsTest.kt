/*
 * Builds the full list of deep link paths from DeeplinksModule's two providers. Recording objects
 * take the place of the voucher store, work scheduler, additional-voucher store and React
 * navigation. Links are resolved the way the app picks a path: BasePath.bestMatch chooses among
 * all paths, and the chosen path turns the parsed URI into an intent. The tests compare that
 * intent's deep link extra. They also read back what the recording objects kept: the voucher,
 * scheduled work names, the additional voucher and the React paths.
 */
package com.zendemex.features.legacy.features.deeplink

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import com.galtezo.navigation.Navigation
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.domain.reactivation.IsSubscriptionCancelled
import com.zendemex.domain.voucher.repository.AdditionalVoucherRepository
import com.zendemex.domain.voucher.repository.VoucherRepository
import com.zendemex.features.legacy.features.deeplink.di.DeeplinksModule
import com.zendemex.features.legacy.features.deeplink.domain.path.CookbookPath
import com.zendemex.features.legacy.features.deeplink.domain.path.VoucherProcessor
import com.zendemex.react.api.ReactDeeplinkNavigation
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.OpenEditWeekInEditMode
import com.zendemex.route.deeplink.model.action.OpenEditWeekInEditModeWithCollection
import com.zendemex.system.services.WorkScheduler
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The paths as DeeplinksModule registers them, all together: links that several paths' patterns
 * could take reach the one their words name, the reactivation and shop links keep their voucher, and a
 * deliveries/menu link's parameters pick what it opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegisteredDeepLinkPathsTest {

    /**
     * These fields record side effects. keptVoucher also answers getVoucherCode, so a voucher
     * saved through the processor can be read back from the same field.
     */
    private var keptVoucher: String? = null
    private val scheduled = mutableListOf<String>()
    private val reactLinks = mutableListOf<String>()

    /**
     * The processor saves vouchers through the first object and schedules work through the second;
     * scheduleOnce keeps only the unique name.
     */
    private val voucherProcessor = VoucherProcessor(
        object : VoucherRepository {
            override fun saveVoucher(code: String, isBoxVoucher: Boolean, showError: Boolean) { keptVoucher = code }
            override fun getVoucherCode() = keptVoucher
            override fun removeVoucher() { keptVoucher = null }
        },
        object : WorkScheduler {
            override fun scheduleOnce(uniqueName: String, worker: Class<out ListenableWorker>, delay: Long, unit: TimeUnit) {
                scheduled += uniqueName
            }
        },
    )

    private var additionalVoucher: String? = null

    /** A stand-in of [T] that takes no calls but those [answer] handles. */
    private inline fun <reified T> fake(
        crossinline answer: (String, Array<out Any?>) -> Any? = { name, _ -> error(name) },
    ): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args.orEmpty())
        } as T

    /**
     * Every path built below sees the weekly navigation experiment as off.
     */
    private val weeklyNavigationOff = object : IsWeeklyNavigationExperimentEnabled { override fun invoke() = false }

    /**
     * The two providers' lists are joined, so bestMatch weighs the deliveries/menu path against
     * all the other paths at once.
     */
    private val paths = DeeplinksModule().run {
        val factory = DeeplinkIntentFactory(ApplicationProvider.getApplicationContext())
        providePaths(
            factory,
            voucherProcessor,
            weeklyNavigationOff,
            object : IsSubscriptionCancelled { override fun invoke() = false },
            object : ReactDeeplinkNavigation {
                // Paths that hand off to React record their path string here. The reactivation
                // test uses it to check the query built from the voucher.
                override fun executeDeepLink(path: String) { reactLinks += path }
                override fun sendDeepLinkEvent(path: String) = Unit
            },
        ) + provideDeliveriesMenuPath(
            factory,
            voucherProcessor,
            fake<AdditionalVoucherRepository> { _, args -> additionalVoucher = args[0] as String },
            weeklyNavigationOff,
            Navigation(),
            fake { _, _ -> false },
            fake(),
            fake(),
            fake(),
            fake(),
        )
    }

    /**
     * Parses the link and takes the best matching path; the !! fails when no path matches. It
     * resolves the link with an environment that throws if read, then returns the intent's deep
     * link extra.
     */
    @Suppress("DEPRECATION")
    private fun open(link: String): Any? {
        val uri = DeepLinkUri.parse(link)
        val (path, match) = BasePath.bestMatch(paths, uri.path)!!
        // Any path that reads the environment fails the test, so each link here must resolve
        // without configuration.
        return path.resolve(uri, match.params, Environment { error("configuration not needed") })
            .intent.getSerializableExtra(DeeplinkIntentFactory.EXTRA_DEEP_LINK)
    }

    /**
     * Returns the class of the best path, or null when none matches. It is used for links whose
     * resolution is not checked.
     */
    private fun pathOf(link: String) = BasePath.bestMatch(paths, DeepLinkUri.parse(link).path)?.first?.javaClass

    @Test
    fun `links that several paths could take reach the path their words name`() {
        // Each word picks its own target. No id gives the home variant with false, an id gives the
        // id variant, and the menuAddOns word gives the home variant with true.
        assertEquals(DeepLink.MenuTab.OpenHomeNextEditableWeek(false), open("zendemex://subscriptions/editableWeek"))
        assertEquals(DeepLink.MenuTab.OpenNextEditableWeek("123"), open("zendemex://subscriptions/123/editableWeek"))
        assertEquals(DeepLink.MenuTab.OpenHomeNextEditableWeek(true), open("zendemex://subscriptions/menuAddOns/editableWeek"))
        assertEquals(DeepLink.MenuTab.OpenSubscriptionWeekOverview("123", "2024-W10"), open("zendemex://subscriptions/123/2024-W10"))
        assertEquals(DeepLink.ShopTab.OpenShop("family-box"), open("https://www.zendemex.com/shop/family-box"))
        assertEquals(CookbookPath::class.java, pathOf("zendemex://recipes/cookbook"))
    }

    @Test
    fun `a reactivation link opens the React screen with its voucher as c and keeps the voucher`() {
        assertEquals(
            DeepLink.Reactivation.OpenWebView(mapOf("reactivation" to "BACK10")),
            open("zendemex://reactivate/55?reactivation=BACK10"),
        )
        // The reactivation query value reaches React as the c parameter. keptVoucher and a
        // scheduled work name show the processor also stored it.
        assertEquals(listOf("account-settings/subscription-settings/reactivate?c=BACK10"), reactLinks)
        assertEquals("BACK10", keptVoucher)
        assertTrue(scheduled.isNotEmpty())
    }

    @Suppress("DEPRECATION")
    @Test
    fun `a deliveries menu link's parameters pick what it opens, the first handler that takes them first`() {
        val myMenu = MainRoute.NavigationTabId.MY_MENU
        // With a week path segment plus edit and collection parameters, the collection handler
        // takes the link before the plain edit one.
        assertEquals(
            DeepLinkTarget.Action(OpenEditWeekInEditModeWithCollection("2026-W01", "summer"), myMenu),
            open("zendemex://my-account/deliveries/menu/2026-W01?edit=true&collection=summer"),
        )
        // The week comes as a query parameter with c and ac. c becomes the edit action's voucher
        // and is kept by the processor. ac reaches the additional-voucher repository as the first
        // argument of its call.
        assertEquals(
            DeepLinkTarget.Action(OpenEditWeekInEditMode("2026-W01", "BOX5"), myMenu),
            open("zendemex://my-account/deliveries/menu?week=2026-W01&edit=true&c=BOX5&ac=EXTRA3"),
        )
        assertEquals("BOX5", keptVoucher)
        assertEquals("EXTRA3", additionalVoucher)
        // With a landing parameter, the store link opens the add-on store at the section. Without
        // landing but with a week, it scrolls that week to the section.
        assertEquals(
            DeepLink.MenuTab.OpenEditableWeekAndOpenAddonStore("desserts"),
            open("zendemex://store?landing=view-addons-store&section=desserts"),
        )
        assertEquals(
            DeepLink.MenuTab.OpenWeekAndScrollToAddonCategory("2026-W02", "desserts"),
            open("zendemex://store?section=desserts&week=2026-W02"),
        )
        // With only a week segment, the link opens that week in edit mode with no voucher.
        assertEquals(
            DeepLinkTarget.Action(OpenEditWeekInEditMode("2026-W03"), myMenu),
            open("zendemex://my-account/deliveries/menu/2026-W03"),
        )
        // A link with no week or parameters only selects the my-menu bottom tab.
        assertEquals(DeepLinkTarget.BottomTab(myMenu), open("zendemex://my-deliveries"))
    }
}
