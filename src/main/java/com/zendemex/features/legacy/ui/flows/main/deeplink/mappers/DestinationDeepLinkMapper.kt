/*
 * Chooses the TransactionIntentProvider call for each activity destination and passes along that
 * destination's fields, such as subscription and week ids, url and title, css or voucher code. The
 * mapper holds no state; the provider builds the TransactionProviderModel that is returned.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.mappers

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.DeepLinkActivityDestination
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.EmailPreferences
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.EmailSubscriptionConfirmation
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.GettingStartedWebView
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.GiftsAndDiscount
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.HelpCenterFaq
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.LoyaltyChallenge
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.MyDeliveriesInNextEditableWeek
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.PastDeliveries
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.PaymentMethod
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.PlanSettings
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ShopScreen
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ShopWebView
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.Subscription
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.SubscriptionForWeek
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.TransactionProviderModel
import com.zendemex.features.legacy.ui.flows.main.deeplink.providers.TransactionIntentProvider

class DestinationDeepLinkMapper {

    /**
     * Takes one non-null provider; MainDeepLinkManager returns null before calling here when it
     * has none.
     */
    fun mapDestinations(
        destination: DeepLinkActivityDestination,
        transactionIntentProviders: TransactionIntentProvider,
    ): TransactionProviderModel {
        // The when is an expression with no else, so it must cover every destination type, and a
        // new one will not compile until it gets a branch. Destinations carrying data are matched
        // by type with is, while PlanSettings and LoyaltyChallenge are compared by equality.
        return when (destination) {
            is MyDeliveriesInNextEditableWeek -> transactionIntentProviders.provideOpenMyDeliveriesInNextEditableWeekIntent(
                destination.subscriptionId
            )
            is Subscription -> transactionIntentProviders.provideOpenSubscriptionIntent(destination.subscriptionId)
            // Plan settings, payment method, past deliveries, shop screen and loyalty challenge
            // pass no arguments. Among the calls with arguments, the week call takes
            // subscriptionId before weekId, and only the shop web view adds css to url and title.
            PlanSettings -> transactionIntentProviders.provideOpenPlanSettingsIntent()
            is SubscriptionForWeek -> transactionIntentProviders.provideOpenSubscriptionForWeekIntent(
                destination.subscriptionId,
                destination.weekId
            )
            is ShopScreen -> transactionIntentProviders.provideOpenShopScreenRoute()
            is ShopWebView -> transactionIntentProviders.provideOpenShopWebViewIntent(
                destination.url,
                destination.title,
                destination.css
            )

            is GettingStartedWebView -> transactionIntentProviders.provideOpenGettingStartedWebViewIntent(
                destination.url,
                destination.title
            )

            is PaymentMethod -> transactionIntentProviders.provideOpenPaymentMethodIntent()
            is GiftsAndDiscount -> transactionIntentProviders.provideOpenGiftAndDiscountIntent(destination.voucherCode)
            is EmailPreferences -> transactionIntentProviders.provideOpenEmailPreferencesIntent(
                destination.url,
                destination.title
            )
            is HelpCenterFaq -> transactionIntentProviders.provideOpenHelpCenterFaqIntent(
                destination.url,
                destination.title
            )
            is EmailSubscriptionConfirmation -> transactionIntentProviders.provideOpenSubscriptionConfirmationIntent(
                destination.url,
                destination.title
            )
            is PastDeliveries -> transactionIntentProviders.provideOpenPastDeliveriesIntent()
            LoyaltyChallenge -> transactionIntentProviders.provideOpenLoyaltyChallengeIntent()
        }
    }
}
