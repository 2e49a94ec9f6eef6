/*
 * Declares how an add-on's surcharge info becomes the price text shown on it.
 */
package com.zendemex.core.food.recipesurcharge.api.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel

/**
 * The price shown on an add-on.
 */
interface AddonSurchargeUiModelMapper {
    fun apply(info: AddonSurchargeInfo): SurchargeUiModel
}
