/*
 * Maps Cook It items to list rows in the same order, with no header rows. Each item's zero-based
 * index becomes its recipe position.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

import com.zendemex.single.week.model.CookItItem
import com.zendemex.support.presentation.model.ListItemUiModel
import javax.inject.Inject

class CookItMapperWithoutHeaders @Inject constructor(private val itemMapper: CookItItemMapper) {
    fun apply(cookItItems: List<CookItItem>, numberOfPeople: Int): List<ListItemUiModel> {
        return cookItItems.mapIndexed { index, item -> itemMapper.apply(index, item, numberOfPeople) }
    }
}
