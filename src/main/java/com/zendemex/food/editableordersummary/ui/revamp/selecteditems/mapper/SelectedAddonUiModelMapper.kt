/*
 * Turns a week's standard selected addons and the modular addons attached to selected courses into
 * addon rows for the order-summary selected-items list. Modular rows come first, built by grouping
 * modular addons across courses and summing their quantities; then comes one row per standard
 * addon. Titles come from the injected title mapper, standard stepper states from the
 * editable-week selection-info mapper, and labels, accessibility texts and shipping or
 * subscription notes from the string provider. Modular rows get deactivated steppers and a
 * paired-meals note instead of free or subscription labels.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekAddonSelectionInfoMapper
import com.zendemex.design.component.numberstepper.StepperButtonState
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper
import com.zendemex.usecase.MapperList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class SelectedAddonUiModelMapper(
    private val stringProvider: SimpleStringProvider,
    private val titleMapper: Mapper<SelectedAddonTitleUiModelMapper.Param, SelectedItemUiModel.ItemPriceUiModel>,
    private val editableWeekAddonSelectionInfoMapper: EditableWeekAddonSelectionInfoMapper
) : MapperList<SelectedAddonUiModelMapperInput, SelectedItemUiModel.Addon> {

    /**
     * The concatenation sets display order: all modular rows before all standard rows, and either
     * part may be empty.
     */
    override fun apply(input: SelectedAddonUiModelMapperInput): List<SelectedItemUiModel.Addon> {
        return modularAddons(input) + standardAddons(input)
    }

    private fun standardAddons(input: SelectedAddonUiModelMapperInput) =
        input.selectedAddons.map { selectedAddon ->
            val addon = selectedAddon.addon
            val quantity = selectedAddon.quantity
            // A missing price catalog gives the title mapper an empty price list. The key joins
            // recipe id and addon index, so recipe "r1" at index 2 gives "r1_2".
            SelectedItemUiModel.Addon(
                titleItemUiModel = titleMapper.apply(
                    SelectedAddonTitleUiModelMapper.Param.Addon(
                        addon.recipe.title,
                        quantity,
                        addon.priceCatalog?.pricePerQuantity ?: emptyList()
                    )
                ),
                recipeId = addon.recipe.id,
                stepperUiModel = stepperUiModel(input, selectedAddon),
                imageUrl = addon.recipe.imageLink,
                label = createLabel(selectedAddon),
                addonSku = addon.sku,
                key = "${addon.recipe.id}_${addon.index}",
                dropShipping = dropShipping(selectedAddon),
                addonType = addon.type,
                subscriptionInfo = createSubscriptionInfo(selectedAddon)
            )
        }

    /**
     * Only a recipe label whose id is exactly "ships-separately" yields the drop-shipping text; a
     * missing label or any other id gives null.
     */
    private fun dropShipping(selectedAddon: SelectedAddon) = if (selectedAddon.addon.recipe.label?.id == "ships-separately") {
        stringProvider.getString("myMenu.editableOrderSummary.addons.dropshipping")
    } else {
        null
    }

    /**
     * Each grouped modular addon becomes one row whose stepper shows the summed quantity with both
     * buttons deactivated, so the value cannot be changed from this row. Title pricing uses
     * quantityOptions and the number of people instead of a price catalog.
     */
    private fun modularAddons(input: SelectedAddonUiModelMapperInput) =
        toSelectedModularAddons(input.selectedCourses).map { (paired, addon) ->
            SelectedItemUiModel.Addon(
                titleItemUiModel = titleMapper.apply(
                    SelectedAddonTitleUiModelMapper.Param.ModularAddon(
                        addon.addon.recipe.title,
                        addon.quantity,
                        input.numberOfPeople,
                        addon.addon.quantityOptions
                    )
                ),
                recipeId = addon.addon.recipe.id,
                stepperUiModel = SelectedItemUiModel.StepperUiModel(
                    increaseButtonState = StepperButtonState.Deactivated,
                    increaseButtonAccessibility = String.format(
                        stringProvider.getString("myMenu.editableOrderSummary.addonModularity.stepperPlusContentDescription"),
                        addon.addon.recipe.title
                    ),
                    decreaseButtonState = StepperButtonState.Deactivated,
                    decreaseButtonAccessibility = String.format(
                        stringProvider.getString("myMenu.editableOrderSummary.addonModularity.stepperMinusContentDescription"),
                        addon.addon.recipe.title
                    ),
                    stepperValue = addon.quantity
                ),
                imageUrl = addon.addon.recipe.imageLink,
                key = "${addon.addon.recipe.id}_${addon.addon.index}",
                addonSku = addon.addon.sku,
                subscriptionInfo = null,
                pairedMeals = createdPairedMealsUiModel(paired),
                isModularAddon = true,
                label = null,
                addonType = addon.addon.type
            )
        }

    /**
     * Course titles come from toSelectedModularAddons, where every group holds at least one entry.
     * With one title, it is appended after a space to the paired text and items stay empty; with
     * two or more, the paired text stands alone and the titles go into items.
     */
    private fun createdPairedMealsUiModel(courses: List<String>): SelectedItemUiModel.PairedUiModel {
        return if (courses.size in (0..1)) {
            SelectedItemUiModel.PairedUiModel(
                message = stringProvider.getString("myMenu.editableOrderSummary.selectedItems.addons.paired") +
                    " ${courses.first()}",
                items = persistentListOf()
            )
        } else {
            SelectedItemUiModel.PairedUiModel(
                message = stringProvider.getString("myMenu.editableOrderSummary.selectedItems.addons.paired"),
                items = courses.toImmutableList()
            )
        }
    }

    // Groups modular addons across courses by addon, collecting the paired course names and summing quantities.
    private fun toSelectedModularAddons(
        selectedCourses: List<SelectedCourse>
    ): List<Pair<List<String>, SelectedAddon>> {
        // groupBy keeps first-seen order, so rows follow the order in which each addon first
        // appears across the courses.
        return selectedCourses
            .flatMap { course ->
                course.selectedModularAddon.map { selectedModularAddon ->
                    course.course to selectedModularAddon
                }
            }
            .groupBy { it.second.addon }.entries
            .map { (addon, similarSelectedAddons) ->
                val courseNames = similarSelectedAddons.map { it.first.recipe.title }
                // Quantities add across courses: addon A at 1 under course X and 2 under course Y
                // gives titles [X, Y] and quantity 3.
                val quantity = similarSelectedAddons.sumOf { it.second.quantity }
                courseNames to SelectedAddon(addon, quantity, 0)
            }
    }

    /**
     * The free-basket label appears only when the price for the selected quantity is zero.
     */
    private fun createLabel(selectedAddon: SelectedAddon): SelectedItemUiModel.ItemPriceUiModel? {
        return when {
            selectedAddon.isFreeAddon().not() -> null
            else -> SelectedItemUiModel.ItemPriceUiModel(
                label = stringProvider.getString("menu.editableOrderSummary.priceDetails.benefits.freeBasketForLife"),
                priceUiModel = null
            )
        }
    }

    /**
     * Looks up the catalog entry whose quantity equals the selected quantity. If there is no
     * catalog or no matching entry, the addon is not free; for example, prices for quantities 1
     * and 2 with a selected quantity of 3 give false.
     */
    private fun SelectedAddon.isFreeAddon() = addon.priceCatalog?.pricePerQuantity
        ?.find { it.quantity == quantity }
        ?.let { it.price == 0 }
        ?: false

    private fun createSubscriptionInfo(selectedAddon: SelectedAddon): SelectedItemUiModel.ItemPriceUiModel? {
        return when {
            // Needs both a preselectable addon and a positive preselected quantity; that quantity
            // is formatted into the active-subscription text.
            !selectedAddon.addon.isPreselectable || selectedAddon.preselectedQuantity <= 0 -> null
            else -> SelectedItemUiModel.ItemPriceUiModel(
                String.format(
                    stringProvider.getString("addonSubscription.active.text"),
                    selectedAddon.preselectedQuantity
                ),
                null
            )
        }
    }

    /**
     * The selection-info mapper sees the addon, the week's extras and the whole standard
     * selection, with interactions enabled. Only its canIncrease and canDecrease are read.
     */
    private fun stepperUiModel(input: SelectedAddonUiModelMapperInput, selectedAddon: SelectedAddon) =
        editableWeekAddonSelectionInfoMapper.map(
            selectedAddon.addon,
            input.extras,
            input.selectedAddons,
            isInteractionsEnabled = true
        ).run {
            SelectedItemUiModel.StepperUiModel(
                increaseButtonState = canIncrease.asButtonState(),
                increaseButtonAccessibility = String.format(
                    stringProvider.getString("myMenu.editableOrderSummary.addonModularity.stepperPlusContentDescription"),
                    selectedAddon.addon.recipe.title
                ),
                stepperValue = selectedAddon.quantity,
                decreaseButtonState = canDecrease.asButtonState(),
                decreaseButtonAccessibility = String.format(
                    stringProvider.getString("myMenu.editableOrderSummary.addonModularity.stepperMinusContentDescription"),
                    selectedAddon.addon.recipe.title
                )
            )
        }

    private fun Boolean.asButtonState() = when (this) {
        true -> StepperButtonState.Enabled
        false -> StepperButtonState.Deactivated
    }
}
