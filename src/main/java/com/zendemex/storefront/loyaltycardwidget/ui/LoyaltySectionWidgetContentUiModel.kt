/*
 * Content state of the loyalty section widget: a title, banner text, a skipped-or-donated flag and
 * an immutable list of cards.
 */
package com.zendemex.storefront.loyaltycardwidget.ui

import com.zendemex.widgetframework.api.WidgetUiModel
import kotlinx.collections.immutable.ImmutableList

data class LoyaltySectionWidgetContentUiModel(
    val sectionTitle: String,
    val bannerText: String,
    val isSkippedOrDonatedWeek: Boolean,
    val cards: ImmutableList<LoyaltyCardUiModel>
) : WidgetUiModel.Content
