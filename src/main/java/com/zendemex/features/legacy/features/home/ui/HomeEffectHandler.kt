/*
 * Maps home intents to one-off effects in a single when. Some effects take the subscription id
 * from the current HomeState, others from the intent itself. Intents with no branch yield null,
 * meaning no effect. The string provider is used only to resolve the cross-selling web view title.
 */
package com.zendemex.features.legacy.features.home.ui

import com.zendemex.features.legacy.features.home.ui.models.HomeEffect
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.models.HomeTrackingData
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.screen.SingleDeliveryScreen
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

/**
 * One-off effects of the home screen: the screens, sheets, dialogs and messages that the
 * middlewares' intents open, for the subscription on screen.
 */
internal class HomeEffectHandler @Inject constructor(
    private val stringProvider: StringProvider,
) : EffectHandler<HomeIntents, HomeState, HomeEffect> {

    /**
     * ShowTrackingData, OpenHmtRescheduleFlow, OpenDemandSteeringBottomSheet, TrackFutureWeeks and
     * ShowStoreFront read subscriptionId from state. The other branches that need one take it from
     * the intent, so state must hold the right subscription when these arrive. Both the loyalty
     * banner navigation and a top banner click become OpenLink.
     */
    override fun invoke(intent: HomeIntents, state: HomeState): HomeEffect? =
        when (intent) {
            is HomeIntents.Internal.ShowTrackingData ->
                HomeEffect.ShowTracking(HomeTrackingData(intent.deliveryDateId, state.subscriptionId))
            is HomeIntents.Internal.OpenHmtRescheduleFlow ->
                HomeEffect.ShowRescheduleDelivery(state.subscriptionId, intent.deliveryDateId)
            is HomeIntents.Internal.OpenDemandSteeringBottomSheet -> HomeEffect.ShowDemandSteeringBottomSheet(
                subscriptionId = state.subscriptionId,
                deliveryDateId = intent.deliveryDateId,
                newSeamlessRescheduleEnabled = intent.newSeamlessRescheduleEnabled,
            )
            is HomeIntents.Internal.ShowPaymentChangeScreen ->
                HomeEffect.ShowPaymentChangeScreen(intent.subscriptionId, intent.workflow)
            is HomeIntents.Internal.TrackFutureWeeks -> HomeEffect.TrackFutureWeeks(intent.deliveryDates, state.subscriptionId)
            is HomeIntents.Internal.CrossSellingClicked ->
                HomeEffect.OpenCrossSellingWebView(intent.url, stringProvider.getString(CROSS_SELLING_TITLE))
            is HomeIntents.Internal.ShowBenefitSurvey -> HomeEffect.ShowBenefitSurvey(intent.surveyInfo)
            is HomeIntents.Internal.NavigateToStorefront -> HomeEffect.NavigateToStorefront(intent.intent)
            is HomeIntents.Internal.ShowStoreFront -> HomeEffect.ShowStoreFront(
                DeepLinkInternalRoute(DeepLink.MenuTab.OpenStorefrontScreenOfSelectedWeek(state.subscriptionId, intent.weekId)),
            )
            is HomeIntents.Internal.ShowSingleDelivery ->
                HomeEffect.ShowSingleDelivery(SingleDeliveryScreen(intent.weekId, intent.deepLinkAction))
            is HomeIntents.Internal.OpenWeekOnMenu -> HomeEffect.OpenMenuForWeek(intent.weekId, intent.subscriptionId)
            is HomeIntents.Internal.OpenSingleWeek ->
                HomeEffect.OpenSingleWeekWeek(HomeNavigationIntents.OpenSingleWeek(intent.weekId, intent.subscriptionId))
            is HomeIntents.Internal.ShowEditDelivery -> HomeEffect.ShowEditDeliveryBottomSheet(intent.subscriptionId, intent.weekId)
            is HomeIntents.Internal.ShowRescheduleDelivery ->
                HomeEffect.ShowRescheduleDeliveryBottomSheet(intent.subscriptionId, intent.weekId)
            is HomeIntents.Internal.ShowPauseSurvey -> HomeEffect.ShowPauseSurveyBottomSheet(
                subscriptionId = intent.subscriptionId,
                weekId = intent.weekId,
                currentWeek = intent.currentWeek,
                loyalty = intent.loyalty,
                customerId = intent.customerId,
                productFamilyHandle = intent.productFamilyHandle,
            )
            is HomeIntents.Internal.OpenUltimateUnpause ->
                HomeEffect.ShowUltimateUnpauseBottomSheet(intent.subscriptionId, intent.deliveryDateId)
            // OnInboxIconClick and OpenRateDeliveryScreen are matched by equality, not by type, so
            // they must stay single instances.
            HomeIntents.Internal.OnInboxIconClick -> HomeEffect.NavigateToInboxScreen
            is HomeIntents.Internal.ShowPostResizeDeliveryFlow ->
                HomeEffect.ShowPostResizeDeliverySuccessDialog(intent.weekId, intent.newSku)
            is HomeIntents.Internal.ShowPostDonateDeliveryFlow -> HomeEffect.ShowPostDonateDeliverySuccessDialog(intent.weekId)
            is HomeIntents.Internal.ShowPostEditDeliverySuccessMessageFlow -> HomeEffect.ShowSnackbar(intent.message)
            is HomeIntents.Internal.LoyaltyBanner.NavigateToLoyalty -> HomeEffect.OpenLink(intent.deeplink)
            is HomeIntents.TopBanner.Click -> HomeEffect.OpenLink(intent.uiModel.linkURL)
            // The else branch returns null for every other intent, so a new intent type yields no
            // effect until a branch is added.
            HomeIntents.Internal.OpenRateDeliveryScreen -> HomeEffect.ShowRateDeliveryScreen
            else -> null
        }

    /**
     * The cross-selling title is a localisation key, resolved each time the effect is built.
     */
    private companion object {
        const val CROSS_SELLING_TITLE = "home.crossSelling.webView.title"
    }
}
