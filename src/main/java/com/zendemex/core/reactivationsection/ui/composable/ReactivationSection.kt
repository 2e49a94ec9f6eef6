/*
 * Lays out the plan section from a ReactivationSectionUiModel and reports taps through callbacks
 * instead of navigating itself. Optional parts follow the model: the promo banner when hasPromo is
 * true, the discount row when a discount price is set, and the voucher link when its text is set.
 * The voucher link requests the native voucher route. The button sends ReviewPlanCTAClick and then
 * requests the web reactivation route. Both routes carry the subscription id and the entry point.
 */
package com.zendemex.core.reactivationsection.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.reactivationsection.tracking.ReactivationSectionAnalyticsEvent
import com.zendemex.core.reactivationsection.ui.model.ReactivationSectionUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.navigation.Route
import com.zendemex.route.ReactivationNativeVoucherRoute
import com.zendemex.route.ReactivationWebViewRoute

/**
 * The plan to reactivate: its name and details, its price (struck through under a voucher's
 * discount, with the voucher's banner), the link to the voucher sheet and the reactivate button,
 * which opens the reactivation page of the subscription.
 */
@Composable
fun ReactivationSection(
    model: ReactivationSectionUiModel,
    onAnalyticsEvent: (ReactivationEvent) -> Unit,
    onNavigationRequest: (Route) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Children are spaced by the extra-small spacing, and the tag lets UI tests find the section.
    Column(
        modifier = modifier.fillMaxWidth().testTag("reactivationSectionTag"),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall),
    ) {
        // hasPromo is true whenever the banner model differs from DiscountBannerUiModel.EMPTY,
        // which the mapper uses when there is no discount.
        if (model.hasPromo()) {
            PromoBanner(uiModel = model.discountBannerUiModel)
        }
        Text(text = model.title, style = ZestTextStyle.headlineMedium, color = ZestColor.Functional.neutral800)
        Text(text = model.description, style = ZestTextStyle.bodyMediumRegular, color = ZestColor.Functional.neutral800)
        // A non-empty discount price switches to the row that shows both prices. Otherwise the
        // regular price and the per-serving text are joined by a space in one tagged text.
        if (model.discountPrice.isNotEmpty()) {
            DiscountPriceRow(
                modifier = Modifier,
                discountPrice = model.discountPrice,
                subscriptionPrice = model.price,
                perServingText = model.perServingText,
            )
        } else {
            Text(
                text = "${model.price} ${model.perServingText}",
                style = ZestTextStyle.bodyMediumRegular,
                modifier = Modifier.testTag("TAG_SUBSCRIPTION_PRICE"),
            )
        }
        // An empty link text hides the link, and with it the only path here to the voucher route.
        if (model.voucherLinkText.isNotEmpty()) {
            Text(
                text = model.voucherLinkText,
                style = ZestTextStyle.bodyMediumRegular,
                color = ZestColor.Functional.primary600,
                modifier = Modifier
                    .testTag("TAG_VOUCHER_LINK")
                    .clickable {
                        onNavigationRequest(
                            ReactivationNativeVoucherRoute(
                                subscriptionId = model.subscriptionId,
                                screenEntryPoint = model.screenEntryPoint,
                            ),
                        )
                    },
            )
        }
        // On click, the analytics event is reported first, and then the web route is requested.
        ReactivationButton(
            modifier = Modifier,
            text = model.buttonText,
            onClick = {
                onAnalyticsEvent(ReactivationSectionAnalyticsEvent.ReviewPlanCTAClick)
                onNavigationRequest(
                    ReactivationWebViewRoute(
                        subscriptionId = model.subscriptionId,
                        screenEntryPoint = model.screenEntryPoint,
                    ),
                )
            },
        )
    }
}
