/*
 * Turns a week's delivery status info into the header model of the weekly navigation bar. Callers
 * first use toDeliveryDetails to reduce a WeekId and DeliveryStatusInfo to DeliveryDetails,
 * meaning the week, its delivery date and its status. They then pass those details to toUiModel,
 * which builds a WeeklyNavBarUiModel whose header is a pill showing the formatted date. The pill's
 * colours come from one of two lazily built emphasis objects, chosen by the delivery status.
 * Besides the injected formatter, the mapper holds only these two emphasis values, created on
 * first use and then reused.
 */
package com.zendemex.weekly.nav.bar.ui

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.design.component.tag.InteractiveTagEmphasis
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.food.menu.api.WeekId
import com.zendemex.weekly.nav.bar.R
import com.zendemex.weekly.nav.bar.model.DeliveryDetails
import com.zendemex.weekly.nav.bar.model.HeaderType
import com.zendemex.weekly.nav.bar.model.WeeklyNavBarUiModel
import javax.inject.Inject

/**
 * The formatter renders the delivery date as the pill text, and it is called the same way in both
 * branches of toUiModel.
 */
internal class WeeklyNavBarMapper @Inject constructor(private val deliveryFormatter: DeliveryFormatter) {
    /**
     * Error-toned colour set for the paused pill. It is created only when toUiModel first meets a
     * paused-style status, so a mapper that sees only active weeks never builds it.
     */
    private val pausedDeliveryEmphasis by lazy {
        InteractiveTagEmphasis.Custom(
            background = ZestColor.Functional.error100,
            pressedRipple = null,
            content = ZestColor.Functional.neutral800,
            contentRipple = ZestColor.Functional.error800,
            selectedContentRipple = ZestColor.Functional.error800,
            selectedBackground = ZestColor.Functional.neutral500,
            selectedBackgroundRipple = null,
            selectedContent = ZestColor.Functional.neutral800,
            selectedContentBackground = ZestColor.Functional.error100,
            disabledBackground = null,
            disabledContent = ZestColor.Functional.neutral800,
            disabledContentRipple = ZestColor.Functional.error800
        )
    }

    /**
     * Accent-toned colour set for every status other than Paused or UltimateUnpause. Unlike the
     * paused set, it takes its content and ripple colours from the Primary emphasis and leaves
     * disabledContentRipple unset.
     */
    private val activeDeliveryEmphasis by lazy {
        InteractiveTagEmphasis.Custom(
            background = ZestAliasColor.accentDefault,
            pressedRipple = null,
            content = InteractiveTagEmphasis.Primary.content,
            contentRipple = InteractiveTagEmphasis.Primary.pressedRippleColor,
            selectedContentRipple = InteractiveTagEmphasis.Primary.selectedPressedRippleColor,
            selectedBackground = ZestColor.Functional.transparent,
            selectedBackgroundRipple = null,
            selectedContent = ZestSharedAliasColor.neutralForegroundInverse,
            selectedContentBackground = InteractiveTagEmphasis.Primary.selectedBackground,
            disabledBackground = null,
            disabledContent = InteractiveTagEmphasis.Primary.selectedContent
        )
    }

    /**
     * Passes the week id and status through unchanged and reads only the delivery date from the
     * nested dates of deliveryInfo; nothing else from the info is kept.
     */
    fun toDeliveryDetails(weekId: WeekId, deliveryStatusInfo: DeliveryStatusInfo) = DeliveryDetails(
        weekId = weekId,
        deliveryDate = deliveryStatusInfo.deliveryInfo.dates.deliveryDate,
        deliveryStatus = deliveryStatusInfo.deliveryStatus
    )

    /**
     * Paused and UltimateUnpause share the paused styling, and every other status falls to the
     * active branch. Both branches set the same text and trailing chevron, so a change to either
     * must be made twice.
     */
    fun toUiModel(deliveryDetails: DeliveryDetails): WeeklyNavBarUiModel =
        if (deliveryDetails.deliveryStatus is DeliveryStatus.Paused ||
            deliveryDetails.deliveryStatus is DeliveryStatus.UltimateUnpause
        ) {
            // The paused header adds a pause icon beside the title, tinted error800 to match the
            // error colours of the pill.
            WeeklyNavBarUiModel(
                headerType = HeaderType.Pill(
                    text = deliveryFormatter.formatDate(deliveryDetails.deliveryDate),
                    emphasis = pausedDeliveryEmphasis,
                    trailingIcon = R.drawable.ic_chevron_down_outline_24,
                    leadingIcon = R.drawable.ic_pause_filled_16,
                    leadingIconTint = ZestColor.Functional.error800
                ),
                deliveryDetails = deliveryDetails
            )
        } else {
            // The active header has only the chevron; no pause icon or tint is set.
            WeeklyNavBarUiModel(
                headerType = HeaderType.Pill(
                    text = deliveryFormatter.formatDate(deliveryDetails.deliveryDate),
                    emphasis = activeDeliveryEmphasis,
                    trailingIcon = R.drawable.ic_chevron_down_outline_24
                ),
                deliveryDetails = deliveryDetails
            )
        }
}
