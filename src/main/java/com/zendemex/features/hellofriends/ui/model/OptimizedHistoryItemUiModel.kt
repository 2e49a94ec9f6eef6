/*
 * Holds display data for one history row: an id, a title, a subtitle that may be highlighted, and
 * a call-to-action state.
 */
package com.zendemex.features.hellofriends.ui.model

data class OptimizedHistoryItemUiModel(
    val id: String,
    val title: String,
    val subtitle: Subtitle,
    val cta: Cta
) {
    data class Subtitle(
        val text: String,
        val isHighlighted: Boolean
    )
    /**
     * Each row takes one of four states: none, progress, disabled with text and tooltip text, or
     * enabled with text only.
     */
    sealed class Cta {
        data object None : Cta()
        data object Progress : Cta()
        data class Disabled(val text: String, val tooltipText: String) : Cta()
        data class Enabled(val text: String) : Cta()
    }

    companion object {
        private val EMPTY = OptimizedHistoryItemUiModel(
            id = "",
            title = "",
            subtitle = Subtitle(
                text = "",
                isHighlighted = false
            ),
            cta = Cta.Progress
        )
    }

}
