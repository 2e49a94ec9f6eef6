package com.zendemex.core.browsebycategories.widgets.categoriescarousel.model

/** One item of the order being confirmed, as analytics reports it ("Course" or "Addon"). */
data class ConfirmOrderInfo(
    val menuItemType: String,
    val recipeId: String,
    val quantity: Int,
)
