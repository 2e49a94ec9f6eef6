/*
 * Models a selected cart item for the UI as either a course or an add-on. Both variants share a
 * title, recipe id, image, stepper, optional label and key. Nested models hold a label with an
 * optional price, stepper button states with accessibility text, and a paired-meals message with
 * its items.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model

import com.zendemex.design.component.numberstepper.StepperButtonState
import kotlinx.collections.immutable.ImmutableList

/**
 * Because the interface is sealed, a when expression over its variants can be exhaustive without
 * an else branch.
 */
sealed interface SelectedItemUiModel {
    val titleItemUiModel: ItemPriceUiModel
    val recipeId: String
    val imageUrl: String
    val stepperUiModel: StepperUiModel
    /**
     * Addon defaults this to null, while Course requires an explicit value, which may still be
     * null.
     */
    val label: ItemPriceUiModel?
    val key: String

    //region Meal Type
    data class Course(
        override val titleItemUiModel: ItemPriceUiModel,
        override val recipeId: String,
        override val imageUrl: String,
        override val stepperUiModel: StepperUiModel,
        override val label: ItemPriceUiModel?,
        override val key: String,
        val servings: String,
        val customizationInfo: ItemPriceUiModel?
    ) : SelectedItemUiModel
    //endregion

    //region AddOn Type
    data class Addon(
        override val titleItemUiModel: ItemPriceUiModel,
        override val recipeId: String,
        override val imageUrl: String,
        override val stepperUiModel: StepperUiModel,
        override val label: ItemPriceUiModel? = null,
        override val key: String,
        val addonType: String,
        val addonSku: String,
        val isModularAddon: Boolean = false,
        val subscriptionInfo: ItemPriceUiModel? = null,
        val pairedMeals: PairedUiModel? = null,
        val dropShipping: String? = null
    ) : SelectedItemUiModel
    //endregion

    data class ItemPriceUiModel(
        val label: String,
        val priceUiModel: PriceUiModel? = null,
    )

    /**
     * Each stepper button's state comes with its own accessibility string; stepperValue is the
     * number the stepper displays.
     */
    data class StepperUiModel(
        val increaseButtonState: StepperButtonState,
        val increaseButtonAccessibility: String,
        val decreaseButtonState: StepperButtonState,
        val decreaseButtonAccessibility: String,
        val stepperValue: Int,
    )

    /**
     * Used only by Addon, where it defaults to null, so an add-on without paired meals carries no
     * message or items.
     */
    data class PairedUiModel(
        val message: String,
        val items: ImmutableList<String>
    )
}
