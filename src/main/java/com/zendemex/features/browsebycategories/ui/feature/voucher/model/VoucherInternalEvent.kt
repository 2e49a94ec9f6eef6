/*
 * Holds the feedback bar model that ApplyAdditionalVoucherMiddleware emits, as an internal browse
 * event, for an applied voucher's outcome.
 */
package com.zendemex.features.browsebycategories.ui.feature.voucher.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel

sealed class VoucherInternalEvent : BrowseInternalEvent() {
    data class ShowFeedbackBar(val feedbackBarUiModel: FeedbackBarUiModel) : VoucherInternalEvent()
}
