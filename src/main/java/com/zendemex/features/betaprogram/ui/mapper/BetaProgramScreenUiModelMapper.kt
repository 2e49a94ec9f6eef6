/*
 * Builds the whole beta programme screen model from localized strings. Only the toggle depends on
 * the status, taking isBetaUser and isClosed from it. The titles, descriptions, the programme-full
 * feedback bar and the download block are the same for every status. Each call reads every string
 * from the provider again.
 */
package com.zendemex.features.betaprogram.ui.mapper

import com.zendemex.core.betaprogram.domain.BetaProgramStatus
import com.zendemex.design.R
import com.zendemex.features.betaprogram.ui.model.BetaProgramFeedbackBarUiModel
import com.zendemex.features.betaprogram.ui.model.BetaProgramInfoUiModel
import com.zendemex.features.betaprogram.ui.model.BetaProgramScreenUiModel
import com.zendemex.features.betaprogram.ui.model.BetaProgramToggleUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The beta programme screen for the customer's [BetaProgramStatus].
 */
class BetaProgramScreenUiModelMapper(private val stringProvider: StringProvider) {

    /**
     * Every section is built on each call. The feedback bar always carries the programme-full
     * message and the close-outline icon, and the download block is the only info block with
     * button text.
     */
    fun apply(status: BetaProgramStatus): BetaProgramScreenUiModel = BetaProgramScreenUiModel(
        title = stringProvider.getString("betaProgram.title"),
        screenDescription = stringProvider.getString("betaProgram.description"),
        toggleUiModel = BetaProgramToggleUiModel(
            label = stringProvider.getString("betaProgram.toggle.label"),
            isBetaUser = status.isBetaUser,
            isClosed = status.isClosed,
        ),
        feedbackBarInfoUiModel = BetaProgramFeedbackBarUiModel(
            message = stringProvider.getString("betaProgram.full.message"),
            iconResourceId = R.drawable.ic_circle_close_outline_24,
        ),
        earlyAccessInfoUiModel = BetaProgramInfoUiModel(
            title = stringProvider.getString("betaProgram.earlyAccess.title"),
            description = stringProvider.getString("betaProgram.earlyAccess.description"),
        ),
        surveysInfoUiModel = BetaProgramInfoUiModel(
            title = stringProvider.getString("betaProgram.surveys.title"),
            description = stringProvider.getString("betaProgram.surveys.description"),
        ),
        betaDownloadUiModel = BetaProgramInfoUiModel(
            title = stringProvider.getString("betaProgram.download.title"),
            description = stringProvider.getString("betaProgram.download.description"),
            buttonText = stringProvider.getString("betaProgram.download.button"),
        ),
    )
}
