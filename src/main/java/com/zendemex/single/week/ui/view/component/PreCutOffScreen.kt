/*
 * Renders the single-week screen before cut-off as one vertically scrolling column: feedback bar,
 * banner, delivery info, discount pill, order summary, selected-recipe carousel and market
 * carousel, top to bottom. Each section's click callbacks become SingleWeekEvent values passed to
 * screen.accept, so the screen handles every user action. A scroll request read from the screen's
 * state can drive the shared scroll state to the bottom of the column, after which the caller is
 * notified.
 */
package com.zendemex.single.week.ui.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.zendemex.core.customerwallet.api.WalletPillComposableProvider
import com.zendemex.core.customerwallet.api.domain.model.WalletPillSource
import com.zendemex.core.food.skippedstore.api.ui.analytics.view.SkippedStorePreview
import com.zendemex.deliveryheader.banner.api.BannerUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfaceMarketSection
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel
import com.zendemex.single.week.ui.view.component.ordersummary.OrderSummaryComponent
import com.zendemex.single.week.ui.view.model.FeedbackBarUiModel
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.support.tea.screen.ComposeTeaScreen

@Composable
fun PreCutOffScreen(
    uiModel: SingleWeekState.UiModel.PreCutOff,
    feedbackBarUiModel: FeedbackBarUiModel,
    screen: ComposeTeaScreen<SingleWeekEvent, SingleWeekState>,
    weekId: String,
    subscriptionId: String,
    onScrollFinished: () -> Unit,
    discountComposableProvider: WalletPillComposableProvider,
    bannerComponent: @Composable (BannerUiModel) -> Unit
) {
    // Shared by the Column's verticalScroll and the effect below, so the effect moves the same
    // column the user scrolls.
    val scrollState = rememberScrollState()

    val state = screen.states().value
    // Keyed on scrollTo, the effect restarts only when the value changes by equality, cancelling
    // any animation still running; a request equal to the previous one does not rerun it.
    LaunchedEffect(state.scrollTo) {
        when (state.scrollTo) {
            is SingleWeekState.ScrollTo.NoOp -> Unit
            is SingleWeekState.ScrollTo.AddOns -> {
                // maxValue is the bottom of the column, where the carousels sit. animateScrollTo
                // suspends until the animation ends, so onScrollFinished runs only after a
                // completed scroll and is skipped if the effect is cancelled first.
                scrollState.animateScrollTo(scrollState.maxValue)
                onScrollFinished()
            }
        }
    }

    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .testTag("SingleWeekPreCutOffScreen"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FeedbackBar(feedbackBarUiModel, onFeedbackShown = {
            screen.accept(SingleWeekEvent.Ui.OnFeedbackShown)
        })

        // The banner's look is decided by the caller's composable; this screen only passes the
        // model through.
        bannerComponent(uiModel.bannerUiModel)

        DeliveryInfoComponent(
            uiModel.deliveryHeaderInfoUiModel,
            { screen.accept(SingleWeekEvent.Ui.OnClick.EditDelivery) },
            { screen.accept(SingleWeekEvent.Ui.OnClick.Unskip) },
            { screen.accept(SingleWeekEvent.Ui.OnClick.Undonate) }
        )

        DiscountComponent(discountComposableProvider, weekId, subscriptionId)

        OrderSummaryComponent(
            uiModel.orderSummaryUiModel,
            { screen.accept(SingleWeekEvent.Ui.OnClick.ChangeMeals) },
            { deliveryDate, firstAvailableDeliveryDate ->
                screen.accept(
                    SingleWeekEvent.Ui.OnClick.UltimateUnpause(
                        deliveryDate, firstAvailableDeliveryDate
                    )
                )
            },
            { screen.accept(SingleWeekEvent.Ui.OnClick.OrderSummaryInfo) },
            { screen.accept(SingleWeekEvent.Ui.OnClick.ViewMenu) },
        )

        SelectedRecipeCarousel(uiModel.menuViewInterfaceSelectedRecipesCarouselUiModel, screen)

        MarketCarousel(uiModel.menuViewInterfaceMarketCarouselUiModel, screen)
    }
}

/**
 * Drawing of the wallet pill is left to the injected provider, with the source fixed to
 * MY_DELIVERIES and small_2 padding on three sides but none at the bottom, leaving no gap before
 * the order summary.
 */
@Composable
private fun DiscountComponent(
    discountComposableProvider: WalletPillComposableProvider,
    weekId: String,
    subscriptionId: String
) {
    // background comes before padding in the chain, so the padded area is painted with the
    // alternative page background too.
    discountComposableProvider.ProvideComposable(
        modifier = Modifier
            .background(ZestAliasColor.pageBackgroundAlternative)
            .padding(
                start = ZestSpacing.small_2,
                top = ZestSpacing.small_2,
                end = ZestSpacing.small_2,
                bottom = 0.dp
            ),
        weekId = weekId,
        subscriptionId = subscriptionId,
        source = WalletPillSource.MY_DELIVERIES
    )
}

/**
 * The market section shows only for the Default variant; any other variant renders nothing and
 * takes no space in the column.
 */
@Composable
private fun MarketCarousel(
    uiModel: MenuViewInterfaceMarketCarouselUiModel,
    screen: ComposeTeaScreen<SingleWeekEvent, SingleWeekState>,
) {
    if (uiModel is MenuViewInterfaceMarketCarouselUiModel.Default) {
        MenuViewInterfaceMarketSection(
            model = uiModel,
            onMarketItemClick = { screen.accept(SingleWeekEvent.Ui.OnClick.MarketItem(it)) },
            onCtaClick = { screen.accept(SingleWeekEvent.Ui.OnClick.MarketCTA) },
            onMarketCardClick = { screen.accept(SingleWeekEvent.Ui.OnClick.MarketCard) },
            onSkippedCtaClick = {
                screen.accept(
                    SingleWeekEvent.Ui.OnClick.SkippedCTA(SkippedStorePreview.Market(it))
                )
            }
        )
    }
}
