/*
 * Groups processed links under one sealed subclass per destination (menu, home, profile, shop,
 * referral, reactivation), so each tab mapper takes only its own group and has to handle every
 * case in it. Objects stand for links that need no data, while data classes carry the ids, week
 * ids, addon or group types and URLs that their screen needs.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.models

import com.zendemex.route.MainRoute
import com.zendemex.route.ReactivationWebViewRoute

/**
 * A [com.zendemex.route.deeplink.model.DeepLink] after processing: with what it needed loaded
 * (web addresses, the customer's state), grouped by the tab that shows it.
 */
sealed class ProcessedDeepLink {

    /** Nothing to open beyond the default tab. */
    data object None : ProcessedDeepLink()

    /**
     * Menu-tab links address subscriptions, delivery weeks and addons by id; a week is named
     * either by subscriptionId with weekId or as the next editable week.
     */
    sealed class MenuTab : ProcessedDeepLink() {
        data object OpenSubscriptionsList : MenuTab()
        data class OpenSubscription(val subscriptionId: String) : MenuTab()
        data class OpenNextEditableWeek(val subscriptionId: String) : MenuTab()
        data class OpenSubscriptionWeekOverview(val subscriptionId: String, val weekId: String) : MenuTab()
        /**
         * groupType is nullable only here; every other addon link requires one.
         */
        data class OpenMegaAddonsForEditableWeek(val groupType: String?) : MenuTab()
        data class OpenNextEditableWeekAndScrollToMegaAddonsTiles(val groupType: String) : MenuTab()
        data class OpenWeekAndScrollToAddonCategory(val weekId: String, val groupType: String) : MenuTab()
        data class OpenWeekAndOpenAddonStore(val weekId: String, val groupType: String) : MenuTab()
        data class OpenEditableWeekAndOpenAddonStore(val groupType: String) : MenuTab()
        data class OpenEditableWeekAndOpenAddonStoreFocusOnItem(val addonId: String) : MenuTab()
        /**
         * Names its week with the field week, not weekId as in the other week links.
         */
        data class OpenWeekInformedAndOpenAddonStoreFocusOnItem(val week: String, val addonId: String) : MenuTab()
        data class OpenEarlyCheckInWeek(val subscriptionId: String, val weekId: String) : MenuTab()
        data class OpenWeekAndOpenStoreFront(val subscriptionId: String, val weekId: String) : MenuTab()
        data class OpenHomeNextEditableWeek(val scrollToAddons: Boolean) : MenuTab()
        data class OpenHomeNextEditableWeekRecipeHandle(val labelHandle: String) : MenuTab()
        data object OpenHomeNextEditableWeekEditPlanTapTarget : MenuTab()
        data object OpenHomeNextEditableWeekEarlyCheckInTapTarget : MenuTab()
        data object OpenNextEditableWeekCustomerWalletDrawer : MenuTab()
    }

    /**
     * Home-tab links, with the loyalty screens kept in a nested sealed group.
     */
    sealed class HomeTab : ProcessedDeepLink() {
        /** Only the home tab. */
        data object None : HomeTab()
        data class OpenGettingStartedWebView(val url: String) : HomeTab()
        data object OpenDeliveryCheckInSupportedWeeks : HomeTab()

        sealed class OpenLoyaltyScreen : HomeTab() {
            data object LoyaltyChallenge : OpenLoyaltyScreen()
            data object LoyaltyProgram : OpenLoyaltyScreen()
            data object LoyaltyProgramClosed : OpenLoyaltyScreen()
        }
    }

    /**
     * Profile-tab links: the web pages carry their URL, and the gifts link may carry a voucher
     * code or null.
     */
    sealed class ProfileTab : ProcessedDeepLink() {
        data object OpenProfile : ProfileTab()
        data class OpenGiftsAndOffers(val voucherCode: String?) : ProfileTab()
        data object OpenPaymentMethod : ProfileTab()
        data class OpenEmailPreferences(val url: String) : ProfileTab()
        data class OpenMailSubscriptionConfirmation(val url: String) : ProfileTab()
        /**
         * The only profile link that carries a navigation tab id.
         */
        data class OpenPlanSettings(val navigationTabId: MainRoute.NavigationTabId) : ProfileTab()
        data object OpenPastDeliveries : ProfileTab()
        data class OpenHelpCenterFaq(val url: String) : ProfileTab()
    }

    sealed class ShopTab : ProcessedDeepLink() {
        /** The shop's landing screen. */
        data object OpenNewScreen : ShopTab()

        /** The shop on the product [productQueryKey] names. */
        data class OpenShop(val productQueryKey: String) : ShopTab()
    }

    /**
     * A single case, whose data map goes to the referral screen unchanged.
     */
    sealed class RafTab : ProcessedDeepLink() {
        /** The referral tab, with the link's [deeplinkData] (e.g. a freebie code). */
        data class OpenFreebies(val deeplinkData: Map<String, String>) : RafTab()
    }

    /**
     * A single case, carrying what ReactivationWebViewRoute needs: the subscription, the entry
     * point and the query parameters.
     */
    sealed class Reactivation : ProcessedDeepLink() {
        data class OpenWebView(
            val subscriptionId: String,
            val screenEntryPoint: ReactivationWebViewRoute.ScreenEntryPoint,
            val queryParameters: Map<String, String>,
        ) : Reactivation()
    }
}
