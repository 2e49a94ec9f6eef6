package com.zendemex.food.editableordersummary.ui.model

import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.design.component.numberstepper.ButtonState

/**
 * One selected meal or add-on row of the order summary, with its quantity stepper. [key] tells rows apart in the
 * list; addonType, addonSku and addonSelectedQuantity are set for add-on rows.
 */
data class EditableOrderSummaryListEntryUiModel(
    val key: String,
    val recipeId: String,
    val name: String,
    val imageUrl: String,
    val stepperValue: Int,
    val increaseButtonState: ButtonState,
    val increaseButtonAccessibility: String,
    val decreaseButtonState: ButtonState,
    val decreaseButtonAccessibility: String,
    val customizationNudgeUiModel: CustomizationNudgeUiModel = CustomizationNudgeUiModel.EMPTY,
    val surchargeUiModel: SurchargeUiModel = SurchargeUiModel.EMPTY,
    val numberOfServings: String = "",
    val addonType: String = "",
    val addonSku: String = "",
    val addonSelectedQuantity: Int = 0
)
