package com.zendemex.features.seamlessSelfReporting.ui.model

/**
 * A recipe of the delivered box that the customer can report issues with, named by its [id].
 */
data class RecipeUiModel(
    val id: String,
)
