/*
 * Renders the store benefit banner widget from its content model, showing the title and a benefits
 * count and sending analytics through the shared action processor. A displayed event fires when
 * the composable first enters composition and again whenever the benefits count changes. A tap
 * sends a clicked event first and then opens the benefit drawer for the model's week. When the
 * drawer closes, a price-summary refresh action goes through the same processor.
 */
package com.zendemex.storefront.benefitbannerwidget.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.benefitbanner.api.view.BenefitBanner
import com.zendemex.benefitbanner.api.view.BenefitsCount
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.storefront.benefitbannerwidget.ui.model.BannerEvent
import com.zendemex.storefront.benefitbannerwidget.ui.model.BenefitBannerAnalyticsAction
import com.zendemex.storefront.benefitbannerwidget.ui.model.RefreshPriceSummaryAction
import com.zendemex.storefront.benefitbannerwidget.ui.model.StoreBenefitBannerWidgetContentUiModel
import com.zendemex.widgetframework.api.WidgetComposable

internal class DefaultStoreBenefitBannerWidgetComposable(
    private val benefitDrawerFeature: BenefitDrawerFeature,
    private val actionProcessor: ActionProcessor,
    private val screenSourceProvider: ScreenSourceProvider
) : WidgetComposable<StoreBenefitBannerWidgetContentUiModel> {

    @Composable
    override fun Content(uiModel: StoreBenefitBannerWidgetContentUiModel) {
        // Keyed on benefitsCount only, so recomposition with the same count sends no new event,
        // while a change in title or week alone does not re-send it either.
        LaunchedEffect(key1 = uiModel.benefitsCount) {
            actionProcessor.execute(
                BenefitBannerAnalyticsAction(
                    week = uiModel.weekId,
                    bannerEvent = BannerEvent.DISPLAYED
                )
            )
        }
        // The click lambda captures the uiModel of the latest composition, so the week passed to
        // the drawer is the one currently shown.
        BenefitBanner(
            bannerText = uiModel.title,
            bannerTextStyle = ZestTextStyle.bodyMediumBold,
            trailingContent = { BenefitsCount(count = uiModel.benefitsCount) },
            modifier = Modifier
                .padding(horizontal = ZestSpacing.small_2)
                .testTag("BenefitBannerInBrowseRoot"),
            onClick = {
                actionProcessor.execute(
                    BenefitBannerAnalyticsAction(
                        week = uiModel.weekId,
                        bannerEvent = BannerEvent.CLICKED
                    )
                )
                handleOnClick(weekId = uiModel.weekId)
            }
        )
    }

    /**
     * The screen name is read from the provider at tap time, not at composition. Swaps inside the
     * drawer are ignored here, so a refresh is requested once, on close, not once per swap.
     */
    private fun handleOnClick(weekId: WeekId) {
        benefitDrawerFeature.start(
            weekId = weekId,
            screenName = screenSourceProvider.screenSource().label,
            onBenefitSwapped = {},
            onClosed = { actionProcessor.execute(RefreshPriceSummaryAction) }
        )
    }
}
