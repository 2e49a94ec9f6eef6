/*
 * Holds an event name and string visitor attributes, plus reward structure types that each carry a
 * fixed string value.
 */
package com.zendemex.core.loyalty.domain.model

data class LoyaltyProgramSprigInfo(
    val eventName: String,
    val visitorAttributes: Map<String, String>
) {

    enum class RewardStructureType(val value: String) {
        BASELINE("baselineUpdated"),
        ALTERNATE("alternateUpdated"),
        ELIGIBLE("eligibleUpdated"),
        NOT_ELIGIBLE("notEligibleUpdated")
    }
}
