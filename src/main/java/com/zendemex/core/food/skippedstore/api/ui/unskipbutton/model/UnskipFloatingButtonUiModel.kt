package com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model

/**
 * The floating button that unskips a skipped week: hidden for a week that is not skipped, showing [Default.text]
 * for a skipped one, and loading while the unskip runs.
 */
sealed interface UnskipFloatingButtonUiModel {
    data object Hidden : UnskipFloatingButtonUiModel
    data object Loading : UnskipFloatingButtonUiModel
    data class Default(val text: String) : UnskipFloatingButtonUiModel
}
