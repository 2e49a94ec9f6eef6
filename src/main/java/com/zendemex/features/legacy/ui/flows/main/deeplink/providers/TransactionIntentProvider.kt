/*
 * Declares one method per deep-link destination. Each method's return type fixes the kind of
 * navigation the caller must carry out: start an activity, start one for a result, or navigate to
 * a route. Callers can therefore use the concrete subtype without checking which kind they got.
 * The exception is provideOpenPastDeliveriesIntent, which returns the base type, so callers must
 * handle any subtype.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.providers

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.TransactionProviderModel

interface TransactionIntentProvider {
    fun provideOpenMyDeliveriesInNextEditableWeekIntent(subscriptionId: String): TransactionProviderModel.StartActivityTransactionProviderModel
    fun provideOpenSubscriptionIntent(subscriptionId: String): TransactionProviderModel.StartActivityTransactionProviderModel
    fun provideOpenShopScreenRoute(): TransactionProviderModel.NavigateToRoute
    fun provideOpenSubscriptionForWeekIntent(
        subscriptionId: String,
        weekId: String
    ): TransactionProviderModel.StartActivityTransactionProviderModel

    fun provideOpenShopWebViewIntent(
        url: String,
        title: String,
        css: String
    ): TransactionProviderModel.StartActivityTransactionProviderModel

    fun provideOpenGettingStartedWebViewIntent(
        url: String,
        title: String
    ): TransactionProviderModel.NavigateToRoute

    fun provideOpenGiftAndDiscountIntent(voucherCode: String): TransactionProviderModel.NavigateToRoute
    fun provideOpenPlanSettingsIntent(): TransactionProviderModel.StartActivityTransactionProviderModel
    /**
     * The only method whose result carries a request code, so its caller must launch for a result.
     */
    fun provideOpenPaymentMethodIntent(): TransactionProviderModel.StartActivityForResultTransactionProviderModel
    fun provideOpenEmailPreferencesIntent(
        url: String,
        title: String
    ): TransactionProviderModel.NavigateToRoute

    fun provideOpenHelpCenterFaqIntent(url: String, title: String): TransactionProviderModel.NavigateToRoute
    fun provideOpenSubscriptionConfirmationIntent(
        url: String,
        title: String
    ): TransactionProviderModel.StartActivityTransactionProviderModel

    /**
     * Returns the base type rather than a subtype, so an implementation may pick any navigation
     * kind and callers must handle all of them.
     */
    fun provideOpenPastDeliveriesIntent(): TransactionProviderModel
    fun provideOpenLoyaltyChallengeIntent(): TransactionProviderModel.NavigateToRoute
}
