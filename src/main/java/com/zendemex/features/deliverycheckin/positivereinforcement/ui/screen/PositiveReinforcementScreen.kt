/*
 * Picks the screen to draw from the state's screen model: a feedback model shows the feedback
 * screen with the send callback, and a feedback-complete model shows the completion screen with
 * the close callback.
 */
package com.zendemex.features.deliverycheckin.positivereinforcement.ui.screen

import androidx.compose.runtime.Composable
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementState
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementUiModel

@Composable
fun PositiveReinforcementScreen(
    state: PositiveReinforcementState,
    onSendFeedBackClick: (List<PositiveReinforcementUiModel.FeedbackScreenUiModel.FeedbackOption>, String?) -> Unit,
    onClose: () -> Unit
) {
    // Each branch passes on only the callback its own screen needs.
    when (val screenModel = state.screenModel) {
        is PositiveReinforcementUiModel.FeedbackScreenUiModel -> FeedbackScreen(screenModel, onSendFeedBackClick)
        is PositiveReinforcementUiModel.FeedbackCompleteScreenUiModel -> FeedbackCompleteScreen(screenModel, onClose)
    }
}
