/*
 * Turns product cards into the ordered PCBD list. The order is selected meals, an optional Extras
 * header, then selected add-ons. After that comes either a single show header when collapsed, or
 * the unselected meals framed by two hide headers when expanded.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.core.productcard.api.ui.model.ProductCardUiModel
import com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader.ExtrasHeaderUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.mapper.UndeliveredHeaderMapper
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.support.presentation.model.ListItemUiModel
import javax.inject.Inject

class PcbdScreenUiModelListBuilder @Inject constructor(
    private val undeliveredHeaderMapper: UndeliveredHeaderMapper,
    private val stringProvider: SimpleStringProvider,
) {
    operator fun invoke(
        uiModelList: List<ProductCardUiModel>,
        isExpanded: Boolean,
    ): List<ListItemUiModel> = buildList {
        // Example: selected meal A, selected add-on B, unselected meal C and unselected add-on D
        // give [A, Extras, B, show] when collapsed and [A, Extras, B, hide with divider, C, hide]
        // when expanded; D never appears.
        val (selected, nonSelected) = uiModelList.partition { it.isSelected }
        val (selectedMeals, selectedAddons) = selected.partition { !it.isAddon }

        //selected meals section
        addAll(selectedMeals)

        // Add the "Extras" header if applicable
        if (selectedMeals.isNotEmpty() && selectedAddons.isNotEmpty()) {
            // The header only separates two groups, so it is skipped when either group is empty.
            add(
                ExtrasHeaderUiModel(
                    title = stringProvider.getString("menuAddOns.title.extras"),
                )
            )
        }
        addAll(selectedAddons)

        if (!isExpanded) {
            add(undeliveredHeaderMapper.showUnselectedMealsHeaderModel)
        }

        // unselected meals section
        if (isExpanded) {
            val unselectedMeals = nonSelected.filter { !it.isAddon }
            add(undeliveredHeaderMapper.getHideUnselectedMealsHeaderModel(showDivider = true))
            addAll(unselectedMeals)
            add(undeliveredHeaderMapper.getHideUnselectedMealsHeaderModel())
        }
    }
}
