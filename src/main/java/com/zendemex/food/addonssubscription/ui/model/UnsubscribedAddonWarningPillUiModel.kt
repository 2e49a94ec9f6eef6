package com.zendemex.food.addonssubscription.ui.model

/**
 * The short warning shown after an add-on's subscription was cancelled: its [message] for
 * [messageDuration] milliseconds, for [recipeId]. [EMPTY] shows none.
 */
data class UnsubscribedAddonWarningPillUiModel(
    val recipeId: String,
    val message: String,
    val messageDuration: Long = DEFAULT_DURATION_MILLIS,
) {
    companion object {
        private const val DEFAULT_DURATION_MILLIS = 3_000L
        val EMPTY = UnsubscribedAddonWarningPillUiModel("", "")
    }
}
