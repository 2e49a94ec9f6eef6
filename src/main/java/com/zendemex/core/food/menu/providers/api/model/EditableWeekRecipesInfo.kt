/*
 * Holds one snapshot of a week's editable menu: the delivery date, course entries, standalone
 * add-ons, and the selected add-ons found in course pairings.
 */
package com.zendemex.core.food.menu.providers.api.model

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo
import com.zendemex.food.editableweek.domain.model.EditableWeekCourseInfo

data class EditableWeekRecipesInfo(
    val deliveryDate: DeliveryDate,
    val coursesInfo: List<EditableWeekCourseInfo>,
    val addonsInfo: List<EditableWeekAddonInfo>,
    val modularAddonsInfo: List<EditableWeekAddonInfo>
)
