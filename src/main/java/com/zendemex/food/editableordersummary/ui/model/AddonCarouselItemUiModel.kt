package com.zendemex.food.editableordersummary.ui.model

import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel

/**
 * An add-on not yet in the order, as a card of the add-ons carousel with its add button.
 */
data class AddonCarouselItemUiModel(
    val id: String,
    val index: Int,
    val name: String,
    val imageUrl: String,
    val imageAlpha: Float,
    val isAddButtonEnabled: Boolean,
    val isSoldOut: Boolean,
    val soldOutText: String,
    val addonDiscountLabelUiModel: AddonDiscountLabelUiModel,
    val surchargeUiModel: SurchargeUiModel,
    val addonType: String,
    val addonSku: String
)
