package com.zendemex.core.deliverycheckin.domain.model

/**
 * What a step of the impossible-to-miss delivery check-in shows, for the delivery of
 * [deliveryDate] (the stand-in's date-time of the week's delivery).
 */
sealed class ImpossibleToMissInfo {
    abstract val deliveryDate: String

    /** "How did your delivery go?" with the answers to choose from. */
    data class Main(
        override val deliveryDate: String,
        val deliveryCheckInOptions: List<DeliveryCheckInOption>,
    ) : ImpossibleToMissInfo()

    /** The step an answer leads to. */
    sealed class Option : ImpossibleToMissInfo() {
        data class DeliveryIssues(override val deliveryDate: String) : Option()
        data class IngredientsIssues(override val deliveryDate: String) : Option()
        data class OtherIssues(override val deliveryDate: String) : Option()
        data class Positive(override val deliveryDate: String) : Option()
    }

    /** No agent can be reached for a chat. */
    data class AgentsOffline(override val deliveryDate: String) : ImpossibleToMissInfo()

    /** The customer may not report the ingredients for credit. */
    data class CertEligibilityFailed(override val deliveryDate: String) : ImpossibleToMissInfo()
}
