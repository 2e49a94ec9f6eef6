/*
 * Holds one menu section's state: expand and selection flags, domain items, serving size and card
 * models; every field has a default, so PcbdInfo() is collapsed and empty.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.model

import com.zendemex.core.productcard.api.ui.model.ProductCardUiModel

data class PcbdInfo(
    private val subscriptionPresetName: String = "",
    val isExpanded: Boolean = false,
    val hasSelectedItemsOnly: Boolean = false,
    val pcbdItems: List<PcbdItem> = emptyList(),
    val mealServingSize: Int = 0,
    val pcbdItemUiModelList: List<ProductCardUiModel> = emptyList(),
)
