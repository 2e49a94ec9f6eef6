/*
 * Draws one price summary row by choosing a composable from the type of the row's UI model. Text,
 * divider, cost, title and spacing rows get the model and the caller's modifier. The loyalty
 * accordion row gets the week, the list state and the analytics callback instead. The pill rows
 * build fixed params from the week. The benefit banner row keeps a remembered flag, set from its
 * measured height, that decides whether a spacer follows it.
 */
package com.zendemex.core.pricesummary.ui.composable.providers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.zendemex.benefitbanner.api.BenefitBannerComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillParams
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillParams
import com.zendemex.core.loyaltyprogram.pill.api.Source
import com.zendemex.core.pricesummary.ui.widget.composable.DisclaimerMessage
import com.zendemex.core.pricesummary.ui.widget.composable.Divisor
import com.zendemex.core.pricesummary.ui.widget.composable.InfoDisclaimer
import com.zendemex.core.pricesummary.ui.widget.composable.ItemCost
import com.zendemex.core.pricesummary.ui.widget.composable.OrderSummaryTitle
import com.zendemex.core.pricesummary.ui.widget.composable.Spacing
import com.zendemex.core.pricesummary.ui.widget.model.BenefitsBannerUiModel
import com.zendemex.core.pricesummary.ui.widget.model.DisclaimerMessageUiModel
import com.zendemex.core.pricesummary.ui.widget.model.DivisorUiModel
import com.zendemex.core.pricesummary.ui.widget.model.InfoDisclaimerUiModel
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.core.pricesummary.ui.widget.model.LoyaltyAccordionUiModel
import com.zendemex.core.pricesummary.ui.widget.model.LoyaltyFreeShippingPillUiModel
import com.zendemex.core.pricesummary.ui.widget.model.LoyaltyPillUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryTitleUiModel
import com.zendemex.core.pricesummary.ui.widget.model.SpacingUiModel
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.menu.api.WeekId

/**
 * Minimum height asked of the benefit banner through defaultMinSize.
 */
private val BANNER_HEIGHT = 64.dp

/**
 * The price summary's rows; the benefit banner row draws nothing while the app has no benefit banner.
 */
class PriceSummaryWidgetProvider(
    private val benefitBannerComposableProvider: BenefitBannerComposableProvider?,
    private val loyaltyPillComposableProvider: LoyaltyPillComposableProvider,
    private val loyaltyFreeShippingPillComposableProvider: LoyaltyFreeShippingPillComposableProvider,
) {

    /**
     * The modifier reaches only the simple rows and the banner; the loyalty accordion and both
     * pills are drawn without it.
     */
    @Composable
    fun Provide(
        priceSummaryItemUiModel: PriceSummaryItemUiModel,
        lazyListState: LazyListState,
        weekId: WeekId,
        analyticsProcessor: (FoodEventKey) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        when (priceSummaryItemUiModel) {
            is DisclaimerMessageUiModel -> DisclaimerMessage(uiModel = priceSummaryItemUiModel, modifier = modifier)
            is DivisorUiModel -> Divisor(uiModel = priceSummaryItemUiModel, modifier = modifier)
            is InfoDisclaimerUiModel -> InfoDisclaimer(uiModel = priceSummaryItemUiModel, modifier = modifier)
            is ItemCostUiModel -> ItemCost(uiModel = priceSummaryItemUiModel, modifier = modifier)
            is PriceSummaryTitleUiModel -> OrderSummaryTitle(uiModel = priceSummaryItemUiModel, modifier = modifier)
            is SpacingUiModel -> Spacing(uiModel = priceSummaryItemUiModel, modifier = modifier)
            is LoyaltyAccordionUiModel -> LoyaltyComponent(weekId, priceSummaryItemUiModel, lazyListState, analyticsProcessor)
            // Matched with equals against a single value, unlike the is checks above; the two pill
            // branches below work the same way.
            BenefitsBannerUiModel -> {
                // Remembered at this call site and false on first composition, so no spacer is
                // drawn before the banner has been laid out.
                val hasContent = remember { mutableStateOf(false) }
                // With no banner provider nothing is drawn here and the flag stays false, so the
                // row adds no spacer either.
                benefitBannerComposableProvider?.Provide(
                    modifier
                        .defaultMinSize(minHeight = BANNER_HEIGHT)
                        .onGloballyPositioned {
                            // Runs after layout: a 0 px height leaves the flag false, while a
                            // positive height sets it true and triggers a recomposition that adds
                            // the spacer.
                            hasContent.value = it.size.height > 0
                        }
                        .testTag(priceSummaryItemUiModel.key),
                )

                // The spacer follows the banner only once the banner has measured a non-zero
                // height.
                if (hasContent.value) {
                    Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
                }
            }

            LoyaltyPillUiModel -> ProvideLoyaltyPill(weekId)
            LoyaltyFreeShippingPillUiModel -> ProvideLoyaltyFreeShippingPill(weekId)
        }
    }

    @Composable
    private fun ProvideLoyaltyPill(id: WeekId) {
        // RoundedCornerShape takes corners in the order top-start, top-end, bottom-end,
        // bottom-start, so only the bottom corners are rounded. The pill is not animated and is
        // tagged with the cart source.
        loyaltyPillComposableProvider.ProvideLoyaltyPill(
            shape = ZestCornerRadius.run { RoundedCornerShape(none, none, medium, medium) },
            modifier = Modifier,
            params = LoyaltyPillParams(weekId = id, isAnimated = false, source = Source.CART),
        )
    }

    @Composable
    private fun ProvideLoyaltyFreeShippingPill(id: WeekId) {
        // Uses the default shape and is tagged with the cart screen.
        loyaltyFreeShippingPillComposableProvider.ProvideLoyaltyFreeShippingPill(
            modifier = Modifier,
            params = LoyaltyFreeShippingPillParams(weekId = id, screen = Screen.CART),
        )
    }
}
