/*
 * Wraps a warning's or error's style and texts into a FeedbackUiModel for the order summary's bar.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarStyle
import com.zendemex.food.editableordersummary.ui.model.FeedbackUiModel

/**
 * Builds the feedback bar of a selection warning or error.
 */
class ErrorFeedbackUiModelMapper {

    /**
     * onClick is left at its default empty lambda, so the built bar's button does nothing until an
     * action is supplied.
     */
    fun apply(
        style: ZestFeedbackBarStyle,
        message: String,
        ctaMessage: String? = null,
        duration: Long? = null
    ): FeedbackUiModel = FeedbackUiModel(style = style, message = message, ctaMessage = ctaMessage, duration = duration)
}
