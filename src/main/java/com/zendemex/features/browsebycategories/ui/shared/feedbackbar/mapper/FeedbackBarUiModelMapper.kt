package com.zendemex.features.browsebycategories.ui.shared.feedbackbar.mapper

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarStyle
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel
import com.zendemex.usecase.Mapper

/**
 * Shows an error or warning [message] of a browse screen as an error notification bar.
 */
class FeedbackBarUiModelMapper : Mapper<String, FeedbackBarUiModel> {
    override fun apply(input: String): FeedbackBarUiModel = FeedbackBarUiModel.Notification(ZestFeedbackBarStyle.Error, input)
}
