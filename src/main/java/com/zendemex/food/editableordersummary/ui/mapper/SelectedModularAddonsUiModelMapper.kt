/*
 * Maps the modular addons of the selected courses into read-only order summary rows. apply expands
 * selectedCourses through toSelectedModularAddons. For each addon it builds an entry with both
 * stepper buttons Deactivated and an empty customization nudge. The surcharge comes from
 * SelectedModularAddonSurchargeUiModelMapper, using the shared numberOfPeople and country and the
 * addon's own quantity options.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.design.component.numberstepper.ButtonState
import com.zendemex.domain.menu.selection.toSelectedModularAddons
import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryListEntryUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper

class SelectedModularAddonsUiModelMapper(
    private val stringProvider: StringProvider,
    private val surchargeUiMapper: SelectedModularAddonSurchargeUiModelMapper,
) : Mapper<SelectedModularAddonsUiModelMapper.Info, List<EditableOrderSummaryListEntryUiModel>> {

    data class Info(val numberOfPeople: Int, val country: Country, val selectedCourses: List<SelectedCourse>)

    override fun apply(input: Info): List<EditableOrderSummaryListEntryUiModel> {
        return input.selectedCourses.toSelectedModularAddons().map {
            EditableOrderSummaryListEntryUiModel(
                addonType = it.addon.type,
                addonSku = it.addon.sku,
                addonSelectedQuantity = it.quantity,
                recipeId = it.addon.recipe.id,
                name = it.addon.recipe.title,
                imageUrl = it.addon.recipe.imageLink,
                stepperValue = it.quantity,
                increaseButtonAccessibility = stringProvider.getString(
                    "myMenu.editableOrderSummary.addonModularity.stepperPlusContentDescription",
                    it.addon.recipe.title
                ),
                increaseButtonState = ButtonState.Deactivated,
                decreaseButtonAccessibility = stringProvider.getString(
                    "myMenu.editableOrderSummary.addonModularity.stepperMinusContentDescription",
                    it.addon.recipe.title
                ),
                decreaseButtonState = ButtonState.Deactivated,
                customizationNudgeUiModel = CustomizationNudgeUiModel.EMPTY,
                surchargeUiModel = surchargeUiMapper.apply(
                    SelectedModularAddonSurchargeUiModelMapper.Info(
                        quantityChosen = it.quantity,
                        numberOfPeople = input.numberOfPeople,
                        country = input.country,
                        quantityOptions = it.addon.quantityOptions
                    )
                ),
                key = it.addon.recipe.id + "_" + it.addon.index,
            )
        }
    }
}
