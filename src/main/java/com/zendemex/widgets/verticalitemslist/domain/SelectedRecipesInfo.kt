/*
 * Immutable snapshot of one week's menu, selectable courses and add-ons, delivery status and box
 * size. Each emission from the provider builds a new one.
 */
package com.zendemex.widgets.verticalitemslist.domain

import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Menu
import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo
import com.zendemex.food.editableweek.domain.model.EditableWeekCourseInfo

/**
 * The preset name and the add-on list are private, so outside code reaches them only through
 * data-class members such as equals, toString or copy.
 */
data class SelectedRecipesInfo(
    val subscriptionPresetHandle: String,
    private val subscriptionPresetName: String,
    val subscriptionId: String,
    val menu: Menu,
    val country: Country,
    val deliveryStatus: DeliveryDate.Status,
    private val addonsInfo: List<EditableWeekAddonInfo>,
    val coursesInfo: List<EditableWeekCourseInfo>,
    val numberOfPeople: Int
)
