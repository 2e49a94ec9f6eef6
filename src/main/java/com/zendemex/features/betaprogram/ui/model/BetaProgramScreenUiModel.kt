/*
 * Gathers every text and sub-model the beta programme screen renders: title, description, switch,
 * feedback bar and three info cards. EMPTY is a blank starting value with all strings empty and
 * the switch off and not closed, and BetaProgramState.EMPTY is built from it.
 */
package com.zendemex.features.betaprogram.ui.model

import com.zendemex.design.R

data class BetaProgramScreenUiModel(
    val title: String,
    val screenDescription: String,
    val toggleUiModel: BetaProgramToggleUiModel,
    val feedbackBarInfoUiModel: BetaProgramFeedbackBarUiModel,
    val earlyAccessInfoUiModel: BetaProgramInfoUiModel,
    val surveysInfoUiModel: BetaProgramInfoUiModel,
    val betaDownloadUiModel: BetaProgramInfoUiModel,
) {
    companion object {
        /**
         * Only the download card gets a button text, empty here too; the feedback bar still takes
         * a real drawable id because its field is marked DrawableRes.
         */
        val EMPTY = BetaProgramScreenUiModel(
            title = "",
            screenDescription = "",
            toggleUiModel = BetaProgramToggleUiModel(label = "", isBetaUser = false, isClosed = false),
            feedbackBarInfoUiModel = BetaProgramFeedbackBarUiModel("", R.drawable.ic_circle_close_outline_24),
            earlyAccessInfoUiModel = BetaProgramInfoUiModel("", ""),
            surveysInfoUiModel = BetaProgramInfoUiModel("", ""),
            betaDownloadUiModel = BetaProgramInfoUiModel("", "", ""),
        )
    }
}
