/*
 * Carries the inputs for one add-on card: its list position, its add-on data, the week's delivery
 * status, and whether the subscription section may show, which is on by default.
 */
package com.zendemex.food.editableweek.ui.mapper

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo

data class EditableAddonUiModelMapperParams(
    val position: Int,
    val addonInfo: EditableWeekAddonInfo,
    val deliveryDateStatus: DeliveryDate.Status,
    val supportAddonSubscription: Boolean = true
)
