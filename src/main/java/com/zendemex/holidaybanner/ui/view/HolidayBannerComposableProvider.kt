/*
 * Shows a holiday delivery banner as a ZestFeedbackBar, picking the layout from the
 * HolidayBannerUiModel variant. Provide hands a link model to a bar where the whole surface can be
 * tapped, a message-only model to a bar that cannot be tapped, and None to nothing at all. Both
 * bars parse their strings as HTML and then flatten them to plain text. So tags are removed and
 * entities decoded, but no styling reaches the bar.
 */
package com.zendemex.holidaybanner.ui.view

import android.text.SpannableStringBuilder
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.core.text.HtmlCompat
import com.zendemex.deliveryheader.banner.api.BannerComposableProvider
import com.zendemex.deliveryheader.banner.api.view.BannerIntent
import com.zendemex.design.component.feedbackbar.ZestFeedbackBar
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import com.zendemex.holidaybanner.ui.model.HolidayBannerUiModel
import com.zendemex.route.HolidayShiftRoute

internal class HolidayBannerComposableProvider : BannerComposableProvider<HolidayBannerUiModel> {

    @Composable
    override fun Provide(
        uiModel: HolidayBannerUiModel,
        modifier: Modifier,
        onClick: (BannerIntent) -> Unit
    ) {
        when (uiModel) {
            is HolidayBannerUiModel.WithLink ->
                HolidayBannerWithLink(
                    link = uiModel,
                    modifier = modifier,
                    onClick = onClick
                )

            is HolidayBannerUiModel.OnlyMessage ->
                HolidayBannerWithOnlyMessage(
                    message = uiModel,
                    modifier = modifier
                )

            // No composable is emitted for None, so no banner appears.
            HolidayBannerUiModel.None -> {
                // Skip
            }
        }
    }

    @Composable
    private fun HolidayBannerWithOnlyMessage(
        message: HolidayBannerUiModel.OnlyMessage,
        modifier: Modifier = Modifier
    ) {
        // toString() drops the spans that fromHtml builds, so only the text survives: "Closed
        // &amp; <b>moved</b>" becomes "Closed & moved".
        ZestFeedbackBar(
            variant = message.feedbackBarVariant,
            message = HtmlCompat.fromHtml(message.message, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
            modifier = modifier
        )
    }

    @Composable
    private fun HolidayBannerWithLink(
        link: HolidayBannerUiModel.WithLink,
        modifier: Modifier = Modifier,
        onClick: (BannerIntent) -> Unit
    ) {
        // The message and link text are joined by one space, so "Delivery moved" and "Change day"
        // give "Delivery moved Change day". The link text gets no look of its own, because the
        // builder is flattened with toString() below.
        val message = SpannableStringBuilder()
            .append(HtmlCompat.fromHtml(link.message, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .append(" ")
            .append(HtmlCompat.fromHtml(link.linkText, HtmlCompat.FROM_HTML_MODE_LEGACY))

        ZestFeedbackBar(
            variant = link.feedbackBarVariant,
            message = message.toString(),
            modifier = modifier
                .clickable(role = Role.Button) {
                    // A tap on any part of the bar, announced with the Button role, sends a
                    // Navigation intent for HolidayShiftRoute keyed by the model's weekId. The
                    // caller's onClick decides how to act on it.
                    onClick(
                        BannerIntent.Navigation(
                            HolidayShiftRoute(
                                deliveryDateId = link.weekId
                            )
                        )
                    )
                }
        )
    }
}
