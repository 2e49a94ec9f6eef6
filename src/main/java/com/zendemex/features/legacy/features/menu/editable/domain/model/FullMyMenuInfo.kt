/*
 * Bundles everything the editable menu needs for one delivery. Country, customer id and preset
 * name are private, yet they still count in equals, hashCode and toString.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.model

import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo

data class FullMyMenuInfo(
    private val country: Country,
    private val customerId: String,
    val subscriptionPreset: String,
    private val subscriptionPresetName: String,
    val deliveryDate: DeliveryDate,
    val editableMenuItemList: List<EditableMenuItem>,
    val singleWeekFeatureAvailabilityInfo: SingleWeekFeatureAvailabilityInfo
)
