package com.zendemex.features.topupwallet.ui.model

import androidx.annotation.DrawableRes

/** A top-up status drawer (processing, pending, success, error): icon, title, text and its button. */
data class TopUpStatusDrawerUiModel(
    @DrawableRes val icon: Int,
    val title: String,
    val description: String,
    val buttonText: String,
) {
    companion object {
        val EMPTY = TopUpStatusDrawerUiModel(0, "", "", "")
    }
}
