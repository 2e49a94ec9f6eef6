package com.zendemex.features.seasonalbox.ui.model

/**
 * What the landing shows under its toolbar: a spinner, the seasonal box's products, or a message.
 */
sealed class LandingModel {
    abstract val toolbarTitle: String

    data class Loading(override val toolbarTitle: String = "") : LandingModel()

    data class Success(override val toolbarTitle: String, val items: List<LandingItemUiModel>) : LandingModel()

    data class Error(override val toolbarTitle: String, val message: String) : LandingModel()
}
