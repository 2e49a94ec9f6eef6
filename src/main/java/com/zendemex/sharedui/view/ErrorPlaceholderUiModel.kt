package com.zendemex.sharedui.view

/**
 * What an error placeholder shows: an illustration, a title, a subtitle and a call to action.
 */
data class ErrorPlaceholderUiModel(
    val icon: Icon,
    val title: String,
    val subtitle: String,
    val ctaText: String,
) {
    /** The illustration: a cracked egg, a knife or a cooking dome. */
    enum class Icon { EGG, KNIFE, DOME }

    companion object {
        /** No placeholder to show. */
        val EMPTY = ErrorPlaceholderUiModel(Icon.EGG, "", "", "")
    }
}
