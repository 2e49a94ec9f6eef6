package com.zendemex.features.betaprogram.ui.model

/**
 * The beta programme screen: what it shows, and whether joining (the download) was asked for.
 */
data class BetaProgramState(
    val uiModel: BetaProgramScreenUiModel,
    val navigate: Boolean,
) {
    companion object {
        val EMPTY = BetaProgramState(BetaProgramScreenUiModel.EMPTY, navigate = false)
    }
}
