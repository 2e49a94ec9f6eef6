package com.zendemex.domain.delivery.edit

/**
 * The action button of a week's delivery header: edit the delivery (with a "new" badge until the
 * customer saw what it offers), unskip the week, check in a delivered box, or none.
 */
sealed class EditDeliveryButtonInfo {
    data class EditDelivery(val showBadge: Boolean) : EditDeliveryButtonInfo()
    object Unskip : EditDeliveryButtonInfo()
    object DeliveryCheckIn : EditDeliveryButtonInfo()
    object None : EditDeliveryButtonInfo()
}
