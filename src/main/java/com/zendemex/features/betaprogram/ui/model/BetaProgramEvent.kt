package com.zendemex.features.betaprogram.ui.model

sealed class BetaProgramEvent {
    sealed class Ui : BetaProgramEvent() {
        data object Init : Ui()

        /** The switch was set to [isBetaUser]. */
        data class UpdateBetaProgramStatus(val isBetaUser: Boolean) : Ui()

        /** The join button was pressed; [navigate] opens the way to join. */
        data class JoinBetaProgramClicked(val navigate: Boolean) : Ui()
    }

    sealed class Internal : BetaProgramEvent() {
        data class OnDataLoaded(val uiModel: BetaProgramScreenUiModel) : Internal()

        data object NoOp : Internal()
    }
}
