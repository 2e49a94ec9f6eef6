/*
 * Turns a PcbdInfo into a PcbdState by choosing how to build the screen's list and then finding
 * where the first undelivered header sits in it. When the info already carries pcbdItemUiModelList
 * entries, pcbdScreenUiModelListBuilder builds the list from them and the expanded flag. Otherwise
 * the legacy path maps pcbdItems, adding show and hide headers unless the info holds selected
 * items only.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.mapper.UndeliveredHeaderMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.models.UndeliveredHeaderUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.model.PcbdInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.model.PcbdItem
import com.zendemex.support.presentation.model.ListItemUiModel
import javax.inject.Inject

class PcbdStateMapper @Inject constructor(
    private val itemMapper: PostCutoffBeforeDeliveryItemMapper,
    private val headersMapper: UndeliveredHeaderMapper,
    private val postCutoffMapperWithHeaders: PostCutoffMapperWithHeaders,
    private val pcbdMapperWithoutHeaders: PcbdMapperWithoutHeaders,
    private val pcbdScreenUiModelListBuilder: PcbdScreenUiModelListBuilder
) {
    fun apply(info: PcbdInfo): PcbdState {
        val shouldShowUnselectedSections = !info.hasSelectedItemsOnly
        val listItems: List<ListItemUiModel> = when {
            // An empty ready-made list sends control to the legacy mapping of pcbdItems.
            info.pcbdItemUiModelList.isEmpty() -> legacyListItemUiModels(
                shouldShowUnselectedSections,
                info
            )
            // Between them these two conditions cover every list, so the else branch below is
            // never reached.
            info.pcbdItemUiModelList.isNotEmpty() -> pcbdScreenUiModelListBuilder(info.pcbdItemUiModelList, info.isExpanded)
            else -> throw NoWhenBranchMatchedException()
        }
        // Position of the first undelivered header, or -1 if there is none
        return PcbdState(
            info.isExpanded,
            listItems.indexOfFirst {
                it is UndeliveredHeaderUiModel
            },
            listItems
        )
    }

    private fun legacyListItemUiModels(
        shouldShowUnselectedSections: Boolean,
        info: PcbdInfo
    ): List<ListItemUiModel> = if (shouldShowUnselectedSections) {
        // recipeItems and mapItem both index into info.pcbdItems, so the position handed back by
        // the header mapper always points at the matching PcbdItem.
        postCutoffMapperWithHeaders.apply(
            recipeItems = info.pcbdItems.map { it.recipeItem },
            mapItem = { position ->
                itemMapper.apply(info.pcbdItems[position], info.mealServingSize)
            },
            showHeader = { headersMapper.showUnselectedMealsHeaderModel },
            hideHeader = { containsSelectedItems -> headersMapper.getHideUnselectedMealsHeaderModel(containsSelectedItems) }
        )
    } else {
        // With selected items only, no show or hide headers are built, so the state's header index
        // comes out as -1 unless the mapper without headers adds one itself.
        pcbdMapperWithoutHeaders.apply(info.pcbdItems, info.mealServingSize)
    }
}
