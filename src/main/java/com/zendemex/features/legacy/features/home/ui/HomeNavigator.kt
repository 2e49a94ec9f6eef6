/*
 * Turns home-screen navigation requests into actual navigation, and navigate dispatches each
 * HomeNavigationIntents subclass to a private handler. Most handlers wrap a DeepLink.MenuTab value
 * in an intent from deeplinkIntentFactory and start it from the held context. OpenLink goes
 * through homeLinkMapper instead, the rate-delivery case uses routeCoordinator, and the
 * single-delivery case adds a fragment to the caller's FragmentManager. The class keeps no
 * navigation state of its own between calls.
 */
package com.zendemex.features.legacy.features.home.ui

import android.content.Context
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenAddonForEditableWeek
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenAndScrollToAddonCategory
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenLink
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenMarket
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenMenuForWeek
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenMenuForWeekAndShowEarlyCheckInBottomSheet
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenMenuForWeekAndShowEarlyCheckInTooltip
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenMenuForWeekAndShowStorefront
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenRateDeliveryScreen
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenRecentWeek
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenSingleDeliveryScreen
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents.OpenSingleWeek
import com.zendemex.navigation.FragmentProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.MyRecipesRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLink.MenuTab.OpenEditableWeekAndOpenAddonStore
import com.zendemex.route.deeplink.model.DeepLink.MenuTab.OpenEditableWeekAndOpenAddonStoreFocusOnItem
import com.zendemex.route.deeplink.model.DeepLink.MenuTab.OpenHomeNextEditableWeekEarlyCheckInSlider
import com.zendemex.route.deeplink.model.DeepLink.MenuTab.OpenHomeNextEditableWeekEarlyCheckInTapTarget
import com.zendemex.route.deeplink.model.DeepLink.MenuTab.OpenMegaAddonsForEditableWeek
import com.zendemex.route.deeplink.model.DeepLink.MenuTab.OpenNextEditableWeek
import com.zendemex.route.deeplink.model.DeepLink.MenuTab.OpenStorefrontScreenOfSelectedWeek
import com.zendemex.route.deeplink.model.DeepLink.MenuTab.OpenSubscriptionWeekOverview

class HomeNavigator(
    private val context: Context,
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val homeLinkMapper: HomeLinkMapper,
    private val fragmentProvider: FragmentProvider,
    private var routeCoordinator: RouteCoordinator
) {

    /**
     * This is the single entry point, and every subclass has its own branch, so a new
     * HomeNavigationIntents subclass needs a matching branch and handler here.
     */
    fun navigate(intent: HomeNavigationIntents) {
        when (intent) {
            is OpenMenuForWeek -> navigateToMenuForWeek(intent)
            is OpenRecentWeek -> navigateToMenu(intent)
            is OpenMenuForWeekAndShowEarlyCheckInBottomSheet -> navigateToMenuForWeekAndOpenEarlyCheckInBottomSheet(intent)
            // Object cases are matched by equality rather than with is, since each has a single
            // instance.
            OpenMenuForWeekAndShowEarlyCheckInTooltip -> navigateToMenuForWeekAndOpenEarlyCheckInTooltip()
            is OpenMenuForWeekAndShowStorefront -> navigateToMenuForWeekAndShowStoreFrontScreen(intent)
            is OpenAddonForEditableWeek -> navigateToMarketAndScrollToAddon(intent)
            is OpenAndScrollToAddonCategory -> navigateToMarketAndScrollToAddOnCategory(intent)
            OpenMarket -> navigateToMarket()
            is OpenSingleWeek -> navigateToSingleWeek(intent)
            is OpenLink -> navigateDeepLink(intent)
            is OpenSingleDeliveryScreen -> navigateToSingleDeliveryScreen(intent)
            OpenRateDeliveryScreen -> navigateToRateDeliveryScreen()
        }
    }

    /**
     * homeLinkMapper builds the whole Intent from the link presentation and the context, so no
     * DeepLink value is made here.
     */
    private fun navigateDeepLink(intent: OpenLink) {
        context.startActivity(homeLinkMapper.apply(intent, context))
    }

    private fun navigateToMenuForWeek(intent: OpenMenuForWeek) {
        context.startActivity(
            deeplinkIntentFactory.createMainIntent(
                deepLink = OpenSubscriptionWeekOverview(
                    subscriptionId = intent.subscriptionId,
                    weekId = intent.weekId
                ),
                context = context
            )
        )
    }

    /**
     * The deep link class is written with its full path because the imported name OpenSingleWeek
     * refers to the navigation intent.
     */
    private fun navigateToSingleWeek(intent: OpenSingleWeek) {
        context.startActivity(
            deeplinkIntentFactory.createMainIntent(
                deepLink = DeepLink.MenuTab.OpenSingleWeek(
                    subscriptionId = intent.subscriptionId,
                    weekId = intent.weekId
                ),
                context = context
            )
        )
    }

    /**
     * Only the subscription id is forwarded, so which week opens is left to the
     * OpenNextEditableWeek link rather than chosen here.
     */
    private fun navigateToMenu(intent: OpenRecentWeek) {
        context.startActivity(
            deeplinkIntentFactory.createMainIntent(
                deepLink = OpenNextEditableWeek(
                    subscriptionId = intent.subscriptionId
                ),
                context = context
            )
        )
    }

    private fun navigateToMenuForWeekAndOpenEarlyCheckInBottomSheet(intent: OpenMenuForWeekAndShowEarlyCheckInBottomSheet) {
        context.startActivity(
            deeplinkIntentFactory.createMainIntent(
                deepLink = OpenHomeNextEditableWeekEarlyCheckInSlider(
                    subscriptionId = intent.subscriptionId,
                    weekId = intent.weekId
                ),
                context = context
            )
        )
    }

    private fun navigateToMenuForWeekAndShowStoreFrontScreen(intent: OpenMenuForWeekAndShowStorefront) {
        context.startActivity(
            deeplinkIntentFactory.createMainIntent(
                deepLink = OpenStorefrontScreenOfSelectedWeek(
                    subscriptionId = intent.subscriptionId,
                    weekId = intent.weekId
                ),
                context = context
            )
        )
    }

    /**
     * The tooltip request carries no ids, so the link is a single object and cannot point at a
     * particular week or subscription.
     */
    private fun navigateToMenuForWeekAndOpenEarlyCheckInTooltip() {
        context.startActivity(
            deeplinkIntentFactory.createMainIntent(
                deepLink = OpenHomeNextEditableWeekEarlyCheckInTapTarget,
                context = context
            )
        )
    }

    /**
     * Both market handlers open the editable week's add-on store: this one passes an add-on id to
     * focus on, while the next passes a category name and does not forward the category intent's
     * weekId.
     */
    private fun navigateToMarketAndScrollToAddon(intent: OpenAddonForEditableWeek) {
        context.startActivity(
            deeplinkIntentFactory.createMainIntent(
                deepLink = OpenEditableWeekAndOpenAddonStoreFocusOnItem(intent.addOnId),
                context = context
            )
        )
    }

    private fun navigateToMarketAndScrollToAddOnCategory(intent: OpenAndScrollToAddonCategory) {
        context.startActivity(
            deeplinkIntentFactory.createMainIntent(
                deepLink = OpenEditableWeekAndOpenAddonStore(intent.category),
                context = context
            )
        )
    }

    /**
     * Passes null, so no add-on id or category is given to the link.
     */
    private fun navigateToMarket() {
        context.startActivity(
            deeplinkIntentFactory.createMainIntent(
                deepLink = OpenMegaAddonsForEditableWeek(null),
                context = context
            )
        )
    }

    /**
     * Unlike the other handlers, this starts no activity and instead goes through the route
     * coordinator with MyRecipesRoute.
     */
    private fun navigateToRateDeliveryScreen() {
        routeCoordinator.navigateTo(MyRecipesRoute)
    }

    /**
     * Adds the delivery fragment on top of fragmentContainer unless one is already showing, and
     * fetches it from fragmentProvider before the check, so it is created even when the
     * transaction is then skipped. With no fragment tagged SingleDeliveryScreen, find returns
     * null, the flag falls back to false and the fragment is added. If a tagged fragment is
     * visible, nothing happens. If one is present but hidden, a second copy is added.
     */
    private fun navigateToSingleDeliveryScreen(intent: OpenSingleDeliveryScreen) {
        val deliveryFragment = fragmentProvider.getFragment(intent.route)
        // Only the first fragment carrying the tag decides whether the screen is already shown.
        val isSingleDeliveryScreenFragmentVisible = intent.fragmentManager.fragments.find { fragment ->
            fragment.tag == SINGLE_DELIVERY_SCREEN_FRAGMENT_TAG
        }?.isVisible ?: false

        // Using add keeps the current fragment underneath instead of replacing it, and
        // addToBackStack lets Back pop just this screen. commit only schedules the transaction
        // rather than running it at once.
        if (isSingleDeliveryScreenFragmentVisible.not()) {
            intent.fragmentManager
                .beginTransaction()
                .add(R.id.fragmentContainer, deliveryFragment, SINGLE_DELIVERY_SCREEN_FRAGMENT_TAG)
                .addToBackStack(SINGLE_DELIVERY_SCREEN_FRAGMENT_TAG)
                .commit()
        }
    }

    /**
     * The same tag names the fragment for the visibility lookup and for the back-stack entry, so
     * both depend on this one value.
     */
    private companion object {
        const val SINGLE_DELIVERY_SCREEN_FRAGMENT_TAG = "SingleDeliveryScreen"
    }
}
