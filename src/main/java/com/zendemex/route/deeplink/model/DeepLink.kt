package com.zendemex.route.deeplink.model

import com.zendemex.route.MainRoute
import java.io.Serializable

/**
 * What a deep link asks the main screen to open, grouped by the tab that shows it. It travels in
 * the main screen's intent, so every subtype holds only serializable values.
 */
sealed class DeepLink : Serializable {

    sealed class MenuTab : DeepLink() {
        data object OpenSubscriptionsList : MenuTab()

        data class OpenSubscription(val subscriptionId: String) : MenuTab()

        data class OpenNextEditableWeek(val subscriptionId: String) : MenuTab()

        data class OpenSubscriptionWeekOverview(val subscriptionId: String, val weekId: String) : MenuTab()

        data class OpenSingleWeek(val subscriptionId: String, val weekId: String) : MenuTab()

        /**
         * [addonsEntryPointId] is the add-ons group (e.g. "desserts") to open; null opens them all.
         */
        data class OpenMegaAddonsForEditableWeek(val addonsEntryPointId: String?) : MenuTab() {
            val groupType: String? get() = addonsEntryPointId
        }

        data class OpenNextEditableWeekAndScrollToMegaAddonsTiles(val groupType: String) : MenuTab()

        data class OpenWeekAndScrollToAddonCategory(val weekId: String, val groupType: String) : MenuTab()

        data class OpenWeekAndOpenAddonStore(val weekId: String, val groupType: String) : MenuTab()

        data class OpenEditableWeekAndOpenAddonStore(val groupType: String) : MenuTab()

        data class OpenEditableWeekAndOpenAddonStoreFocusOnItem(val addonId: String) : MenuTab()

        data class OpenWeekInformedAndOpenAddonStoreFocusOnItem(val week: String, val addonId: String) : MenuTab()

        data class OpenHomeNextEditableWeekEarlyCheckInSlider(val subscriptionId: String, val weekId: String) : MenuTab()

        data class OpenStorefrontScreenOfSelectedWeek(val subscriptionId: String, val weekId: String) : MenuTab()

        data class OpenHomeNextEditableWeek(val scrollToMenuAddOns: Boolean = false) : MenuTab() {
            val scrollToAddons: Boolean get() = scrollToMenuAddOns
        }

        data class OpenHomeNextEditableWeekRecipeHandle(val labelHandle: String) : MenuTab()

        data object OpenHomeNextEditableWeekEditPlanTapTarget : MenuTab()

        data object OpenHomeNextEditableWeekEarlyCheckInTapTarget : MenuTab()

        data object OpenNextEditableWeekCustomerWalletDrawer : MenuTab()
    }

    sealed class HomeTab : DeepLink() {
        data object OpenGettingStartedWebView : HomeTab()

        data object OpenDeliveryCheckInSupportedWeeks : HomeTab()

        data object OpenLoyaltyScreen : HomeTab()
    }

    sealed class ProfileTab : DeepLink() {
        data object OpenProfile : ProfileTab()

        data class OpenGiftsAndOffers(val voucherCode: String? = null) : ProfileTab()

        data object OpenPaymentMethod : ProfileTab()

        data object OpenEmailPreferences : ProfileTab()

        /** [url] holds a "[TOKEN]" placeholder for the customer's token. */
        data class OpenMailSubscriptionConfirmation(val url: String) : ProfileTab()

        /** [navigationTabId] is the tab shown under plan settings. */
        data class OpenPlanSettings(
            val navigationTabId: MainRoute.NavigationTabId = MainRoute.NavigationTabId.PROFILE,
        ) : ProfileTab()

        data object OpenPastDeliveries : ProfileTab()

        /** An empty [categoryId] opens the FAQ's start page. */
        data class OpenHelpCenterFaq(val categoryId: String = "") : ProfileTab()
    }

    sealed class ShopTab : DeepLink() {
        /** [productQueryKey] selects the product (a voucher or query link); null opens the shop. */
        data class OpenShop(val productQueryKey: String? = null) : ShopTab()
    }

    sealed class RafTab : DeepLink() {
        /** [deeplinkData] carries the link's parameters (e.g. a freebie's code). */
        data class OpenFreebies(val deeplinkData: Map<String, String> = emptyMap()) : RafTab()
    }

    sealed class Reactivation : DeepLink() {
        /** [queryParameters] are the link's parameters; "c" is the reactivation voucher. */
        data class OpenWebView(val queryParameters: Map<String, String>) : Reactivation()
    }
}
