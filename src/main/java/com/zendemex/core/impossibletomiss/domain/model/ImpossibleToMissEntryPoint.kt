package com.zendemex.core.impossibletomiss.domain.model

/** Where the delivery issue triage was opened from; [value] names it in events and routes. */
enum class ImpossibleToMissEntryPoint(val value: String) {
    IMPOSSIBLE_TO_MISS_DELIVERY("impossibleToMissDelivery"),
    IMPOSSIBLE_TO_MISS_MEALS("impossibleToMissMeals"),
    IMPOSSIBLE_TO_MISS_THANKS("impossibleToMissThanks"),
}
