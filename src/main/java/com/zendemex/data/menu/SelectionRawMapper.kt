/*
 * Builds the save endpoint's body for a week. The subscription sku, customer id and preference are
 * copied from the data as they are, and the course list and the add-on list are handed to their
 * own mappers.
 */
package com.zendemex.data.menu

import com.zendemex.data.menu.datasource.model.SelectionRaw
import com.zendemex.domain.menu.model.SaveCartSelectionData
import javax.inject.Inject

/**
 * Maps a week's selection to save into the save endpoint's body.
 */
class SelectionRawMapper @Inject constructor(
    private val mealSelectionRawMapper: MealSelectionRawMapper,
    private val addOnsSelectionRawMapper: AddOnsSelectionRawMapper
) {
    fun apply(data: SaveCartSelectionData): SelectionRaw = SelectionRaw(
        sku = data.subscriptionSku,
        customerId = data.customerId,
        preference = data.subscriptionPreference,
        courses = mealSelectionRawMapper.apply(data.selection.courses),
        addons = addOnsSelectionRawMapper.apply(data.selection.addons)
    )
}
