package com.zendemex.core.betaprogram.ui.model

import androidx.annotation.DrawableRes

/**
 * The beta programme row of the account settings: shown with its [Item.label] badge, or not at all.
 */
sealed class BetaProgramItemUiModel {
    data class Item(val title: String, @DrawableRes val iconResId: Int?, val label: String?) : BetaProgramItemUiModel()

    data object None : BetaProgramItemUiModel()
}
