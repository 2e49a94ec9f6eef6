package com.zendemex.core.deliverycheckin.domain.model

/** What the delivery check-in shows next. */
sealed class DeliveryCheckInInfo {

    /** The answers to choose from; [deliveryTimestamp] is when the box arrived, when known. */
    data class Main(val options: List<DeliveryCheckInOption>, val deliveryTimestamp: Long?) : DeliveryCheckInInfo()

    /** Thanks for a delivery that went well; [EarlyCheckIn] also invites to choose next week's meals. */
    sealed class Success : DeliveryCheckInInfo() {
        open val isEarlyCheckIn: Boolean = false

        object Default : Success()

        data class EarlyCheckIn(val targetDeliveryDateId: String) : Success() {
            override val isEarlyCheckIn: Boolean = true
        }
    }

    /** Only a chat with customer care is offered. */
    object BeginChat : DeliveryCheckInInfo()

    /** Customer care's page, where the customer reports the issue. */
    data class ContactSupport(val customerCareUrl: String) : DeliveryCheckInInfo()

    object IngredientsIssues : DeliveryCheckInInfo()

    object OtherIssues : DeliveryCheckInInfo()

    /** A delivery issue where the customer picks chat or a call. */
    object ConceptOfChoiceDeliveryIssues : DeliveryCheckInInfo()

    /** An ingredients issue where the customer reports it, or picks chat or a call. */
    object ConceptOfChoiceIngredientsIssues : DeliveryCheckInInfo()

    /** Whether the customer may report missing or damaged ingredients for credit. */
    sealed class CertEligibility : DeliveryCheckInInfo() {
        object Success : CertEligibility()
        object Failed : CertEligibility()
    }
}
