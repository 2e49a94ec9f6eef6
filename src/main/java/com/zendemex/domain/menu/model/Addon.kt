package com.zendemex.domain.menu.model

/**
 * An extra of the week's menu. [quantityChosen] is the saved quantity; a preselectable add-on is a
 * subscribable one, [preselectedQuantity] its subscribed quantity. [selectionLimit] caps its own
 * quantity and [selectionLimitPerType] the sum of its [type] group (0 = no limit).
 */
data class Addon(
    val index: Int,
    override val recipe: RecipeMenu,
    val type: String,
    val sku: String,
    val quantityChosen: Int,
    val defaultQuantity: Int,
    val preselectedQuantity: Int,
    val isPreselectable: Boolean,
    val isSoldOut: Boolean,
    val isLocked: Boolean,
    val selectionLimit: Int,
    val selectionLimitPerType: Int,
    val priceCatalog: AddOnPriceCatalog?,
    val quantityOptions: List<QuantityOption>
) : FoodItem {
    override val isSelected: Boolean
        get() = quantityChosen > 0
}
