/*
 * Describes whether a week's order can be edited, and only the Skipped state carries delivery
 * details.
 */
package com.zendemex.core.food.browsebycategory.api.domain.model

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo

sealed interface EditableWeekStatus {
    data object Running : EditableWeekStatus
    data object Donated : EditableWeekStatus
    data class Skipped(val deliveryInfo: DeliveryInfo) : EditableWeekStatus
}
