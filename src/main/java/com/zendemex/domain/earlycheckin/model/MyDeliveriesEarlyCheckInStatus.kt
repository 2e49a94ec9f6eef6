package com.zendemex.domain.earlycheckin.model

/**
 * What the deliveries screen offers to check in early on the next week (change it before its
 * cut-off): nothing, a short reminder, the details, or a highlight of the edit-delivery button.
 */
sealed class MyDeliveriesEarlyCheckInStatus {

    object None : MyDeliveriesEarlyCheckInStatus()

    /** A reminder of the days left until the next week's cut-off. */
    data class Simple(val daysLeftUntilCutoff: Int) : MyDeliveriesEarlyCheckInStatus()

    /** The details of the next week ([deliveryDateId], delivered on [deliveryDate]). */
    data class Details(
        val daysLeftUntilCutoff: Int,
        val deliveryDate: String,
        val deliveryDateId: String,
    ) : MyDeliveriesEarlyCheckInStatus()

    /** A highlight forced by the customer's last action; kept as JSON between sessions. */
    sealed class Highlight : MyDeliveriesEarlyCheckInStatus() {
        abstract val deliveryDateId: String

        data class None(override val deliveryDateId: String) : Highlight()

        data class EditDelivery(override val deliveryDateId: String) : Highlight()
    }
}
