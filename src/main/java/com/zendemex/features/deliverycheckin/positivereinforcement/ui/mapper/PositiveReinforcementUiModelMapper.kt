/*
 * Builds the two screens of the positive feedback sheet by resolving fixed localisation keys
 * through the string provider; the middleware delegate calls one or the other when a screen is to
 * be loaded.
 */
package com.zendemex.features.deliverycheckin.positivereinforcement.ui.mapper

import com.zendemex.features.deliverycheckin.R
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/** The texts and pills of the feedback on a delivery that went well. */
class PositiveReinforcementUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    /**
     * Each key in PILLS becomes one option, in list order, and every option gets the same
     * drawable.
     */
    fun feedbackScreen() = PositiveReinforcementUiModel.FeedbackScreenUiModel(
        title = text("positiveReinforcement.feedback.title"),
        subtitle = text("positiveReinforcement.feedback.subtitle"),
        hint = text("positiveReinforcement.feedback.hint"),
        button = text("positiveReinforcement.feedback.button"),
        feedbackOptions = PILLS.map { key ->
            PositiveReinforcementUiModel.FeedbackScreenUiModel.FeedbackOption(text(key), R.drawable.ic_positive_feedback)
        },
    )

    fun feedbackCompleteScreen() = PositiveReinforcementUiModel.FeedbackCompleteScreenUiModel(
        title = text("positiveReinforcement.complete.title"),
        description = text("positiveReinforcement.complete.description"),
        button = text("positiveReinforcement.complete.button"),
    )

    /**
     * Resolves the key on every call with no caching, so each build reads the current strings.
     */
    private fun text(key: String) = stringProvider.getString(key)

    private companion object {
        // Keys of the pills; adding a key here adds a pill to the feedback screen.
        val PILLS = listOf(
            "positiveReinforcement.feedback.pill.onTime",
            "positiveReinforcement.feedback.pill.fresh",
            "positiveReinforcement.feedback.pill.packaging",
            "positiveReinforcement.feedback.pill.courier",
        )
    }
}
