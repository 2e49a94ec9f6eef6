package com.zendemex.core.impossibletomiss.domain.model

/** The customer's last answer to the delivery check-in card, and the week ([weekId]) it was given. */
data class ImpossibleToMissDeliveryCheckInInteraction(
    val weekId: String,
    val interactionType: InteractionType,
) {
    enum class InteractionType { POSITIVE, NEGATIVE, SEEN, NO_INTERACTION }

    companion object {
        val EMPTY = ImpossibleToMissDeliveryCheckInInteraction("", InteractionType.NO_INTERACTION)
    }
}
