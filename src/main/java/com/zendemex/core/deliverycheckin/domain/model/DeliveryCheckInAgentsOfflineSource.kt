package com.zendemex.core.deliverycheckin.domain.model

/** The check-in step the customer tried to start a chat from when no agent was available. */
enum class DeliveryCheckInAgentsOfflineSource {
    PROBLEM_DELIVERY,
    PROBLEM_DELIVERY_CONCEPT_OF_CHOICE,
    PROBLEM_INGREDIENTS_CONCEPT_OF_CHOICE,
    PROBLEM_DELIVERY_CERT,
}
