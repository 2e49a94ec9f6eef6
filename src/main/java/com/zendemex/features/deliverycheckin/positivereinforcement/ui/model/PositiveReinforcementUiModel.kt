package com.zendemex.features.deliverycheckin.positivereinforcement.ui.model

import androidx.annotation.DrawableRes

/** The screens of the feedback on a delivery that went well. */
sealed class PositiveReinforcementUiModel {

    /** What was good: pills to pick and a free text. */
    data class FeedbackScreenUiModel(
        val title: String,
        val subtitle: String,
        val hint: String,
        val button: String,
        val feedbackOptions: List<FeedbackOption>,
    ) : PositiveReinforcementUiModel() {

        /** A pill; the picture of the last one picked heads the screen. */
        data class FeedbackOption(val text: String, @DrawableRes val image: Int)

        companion object {
            val EMPTY = FeedbackScreenUiModel("", "", "", "", emptyList())
        }
    }

    /** The thanks for the feedback. */
    data class FeedbackCompleteScreenUiModel(
        val title: String,
        val description: String,
        val button: String,
    ) : PositiveReinforcementUiModel()
}
