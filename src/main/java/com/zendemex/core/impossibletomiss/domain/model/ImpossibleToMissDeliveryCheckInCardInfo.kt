package com.zendemex.core.impossibletomiss.domain.model

/**
 * The delivery check-in card of the current week: hidden, or shown in the state the customer's
 * last answer this week left it in.
 */
sealed class ImpossibleToMissDeliveryCheckInCardInfo {
    object Hide : ImpossibleToMissDeliveryCheckInCardInfo()

    sealed class Show : ImpossibleToMissDeliveryCheckInCardInfo() {
        /** No answer yet this week. */
        object Default : Show()
        object Positive : Show()
        object Negative : Show()
        /** An answer the customer has seen acknowledged. */
        object Seen : Show()
    }
}
