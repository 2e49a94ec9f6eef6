/*
 * Builds the selected-addons section of the order summary. It holds the addon rows from the
 * injected row mapper, a header with a pluralised title and a total count, and an optional call to
 * action from the CTA mapper. The rows are mapped first because the header count is derived from
 * them. The call to action depends only on the course count and minimum meal size from the input.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

import com.zendemex.food.editableordersummary.domain.model.AddAddonInfo
import com.zendemex.food.editableordersummary.ui.revamp.model.SectionHeaderUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemsSectionUiModel
import com.zendemex.localisation.api.stringprovider.PluralStringProvider
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel
import com.zendemex.usecase.Mapper
import com.zendemex.usecase.MapperList
import kotlinx.collections.immutable.toImmutableList

class SelectedAddonsSectionMapper(
    private val pluralStringProvider: PluralStringProvider,
    private val addonsMapper: MapperList<SelectedAddonUiModelMapperInput, SelectedItemUiModel.Addon>,
    private val addonCtas: Mapper<AddAddonInfo, EditableOrderSummaryCallToActionUiModel?>
) : Mapper<SelectedAddonsSectionMapperInput, SelectedItemsSectionUiModel> {

    /**
     * The header count sums the stepper values of all rows, modular ones included. Rows with
     * quantities 2 and 3 give a count of 5, not the number of rows; with no rows the count is 0.
     */
    override fun apply(input: SelectedAddonsSectionMapperInput): SelectedItemsSectionUiModel {
        val addons = createAddonsUiModel(input)
        return SelectedItemsSectionUiModel.Items(
            sectionHeaderUiModel = addonsHeader(quantity = addons.sumOf { it.stepperUiModel.stepperValue }),
            items = addons.toImmutableList(),
            ctaListEntryUiModel = addExtraAddons(input)
        )
    }

    /**
     * This is the cart revamp's section, so the call to action shows whatever the course count.
     * The CTA mapper may return null, which leaves the section without a call to action.
     */
    private fun addExtraAddons(input: SelectedAddonsSectionMapperInput) = addonCtas.apply(
        AddAddonInfo(
            coursesQuantity = input.coursesQuantity,
            minMealSize = input.minMealSize,
            isCartRevampEnabled = true
        )
    )

    /**
     * Copies four fields of the section input into the row mapper's input. The course count and
     * minimum meal size go only to the call-to-action mapper.
     */
    private fun createAddonsUiModel(input: SelectedAddonsSectionMapperInput) = addonsMapper.apply(
        SelectedAddonUiModelMapperInput(
            numberOfPeople = input.numberOfPeople,
            extras = input.extras,
            selectedAddons = input.selectedAddons,
            selectedCourses = input.selectedCourses
        )
    )

    /**
     * The same quantity both chooses the plural form and becomes the header's count text, so a
     * total of 5 picks the form for 5 and shows "5".
     */
    private fun addonsHeader(quantity: Int): SectionHeaderUiModel {
        val header = pluralStringProvider.getQuantityString(
            "myMenu.editableOrderSummary.addonsSectionHeader",
            quantity
        )
        return header.toHeader(quantity)
    }

    /**
     * Keeps the header string as the title and puts the quantity, as text, beside it.
     */
    private fun String.toHeader(quantity: Int) = SectionHeaderUiModel(this, quantity.toString())
}
