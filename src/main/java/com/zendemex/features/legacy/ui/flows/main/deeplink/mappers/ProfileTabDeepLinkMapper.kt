/*
 * Maps each profile tab deep link to DeepLinkData tagged with the PROFILE tab id, except plan
 * settings, which keeps the tab id carried by the link. Most links start an activity; the web-page
 * destinations get their url from the link and their title from StringProvider by a fixed key.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.mappers

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.DeepLinkData
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.EmailPreferences
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.EmailSubscriptionConfirmation
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.GiftsAndDiscount
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.HelpCenterFaq
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.PastDeliveries
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.PaymentMethod
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.PlanSettings
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.MainRoute

class ProfileTabDeepLinkMapper(private val stringProvider: StringProvider) {

    /**
     * with makes the PROFILE tab id the receiver, and each branch passes it as this for the tab
     * argument.
     */
    fun map(deepLink: ProcessedDeepLink.ProfileTab): DeepLinkData = with(MainRoute.NavigationTabId.PROFILE) {
        // Exhaustive over ProfileTab, so a new profile link needs a branch here. OpenProfile only
        // selects the tab and starts no activity, the same way OpenSubscriptionsList does for the
        // menu tab.
        when (deepLink) {
            is ProcessedDeepLink.ProfileTab.OpenPaymentMethod -> DeepLinkData.StartActivity(
                this,
                PaymentMethod
            )

            is ProcessedDeepLink.ProfileTab.OpenGiftsAndOffers -> DeepLinkData.StartActivity(
                this,
                GiftsAndDiscount(deepLink.voucherCode)
            )

            is ProcessedDeepLink.ProfileTab.OpenProfile -> DeepLinkData.NoTransaction(this)

            is ProcessedDeepLink.ProfileTab.OpenEmailPreferences -> DeepLinkData.StartActivity(
                this,
                EmailPreferences(
                    deepLink.url,
                    stringProvider.getString(EMAIL_PREFERENCES_KEY)
                )
            )

            is ProcessedDeepLink.ProfileTab.OpenPlanSettings -> DeepLinkData.StartActivity(
                deepLink.navigationTabId,
                PlanSettings
            )

            is ProcessedDeepLink.ProfileTab.OpenPastDeliveries -> DeepLinkData.StartActivity(
                this,
                PastDeliveries
            )

            is ProcessedDeepLink.ProfileTab.OpenHelpCenterFaq -> DeepLinkData.StartActivity(
                this,
                HelpCenterFaq(deepLink.url, stringProvider.getString(HELP_CENTER_FAQ_KEY))
            )

            is ProcessedDeepLink.ProfileTab.OpenMailSubscriptionConfirmation -> DeepLinkData.StartActivity(
                this,
                EmailSubscriptionConfirmation(
                    deepLink.url,
                    stringProvider.getString(EMAIL_OUT_CONFIRMATION_TITLE_KEY)
                )
            )
        }
    }

    /**
     * Keys passed to stringProvider.getString, looked up on every map call rather than cached;
     * changing a key changes which string becomes the screen title.
     */
    companion object {
        private const val EMAIL_PREFERENCES_KEY = "applanga_email_preferences"
        private const val HELP_CENTER_FAQ_KEY = "menu_faq"
        private const val EMAIL_OUT_CONFIRMATION_TITLE_KEY = "optin.confirmation.title"
    }
}
