package com.zendemex.features.legacy.features.home.ui.models

/**
 * The early check-in pill of a home week: hidden, or visible with its text.
 */
sealed class HomePillStateUiModel {
    data object Hidden : HomePillStateUiModel()

    data class Visible(val text: String) : HomePillStateUiModel()
}
