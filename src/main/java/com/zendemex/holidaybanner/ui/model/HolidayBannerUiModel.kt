/*
 * Holds the holiday banner's UI states: none, a message only, or a message with link text and its
 * week id.
 */
package com.zendemex.holidaybanner.ui.model

import com.zendemex.deliveryheader.banner.api.BannerUiModel
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant

sealed class HolidayBannerUiModel : BannerUiModel {

    data object None : HolidayBannerUiModel()

    /**
     * The id is private, so callers can't read it, but it still takes part in the data class's
     * equality.
     */
    data class OnlyMessage(
        private val id: String,
        val message: String,
        val feedbackBarVariant: ZestFeedbackBarVariant
    ) : HolidayBannerUiModel()

    data class WithLink(
        private val id: String,
        val weekId: String,
        val message: String,
        val linkText: String,
        val feedbackBarVariant: ZestFeedbackBarVariant
    ) : HolidayBannerUiModel()
}
