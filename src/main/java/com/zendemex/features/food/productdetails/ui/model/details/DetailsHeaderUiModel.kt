package com.zendemex.features.food.productdetails.ui.model.details

/**
 * The sheet's header: [Full] with the recipe's picture (extended style), [Compat] a title row with its own close
 * button (compact style).
 */
sealed interface DetailsHeaderUiModel {
    val title: String
    val subtitle: String

    data class Full(override val title: String, override val subtitle: String, val imageUrl: String) : DetailsHeaderUiModel

    data class Compat(override val title: String, override val subtitle: String) : DetailsHeaderUiModel
}
