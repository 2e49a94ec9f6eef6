package com.zendemex.features.impossibletomiss.shared.ui.model

/**
 * The delivery the screens are about, where they were opened from, and the issue ([issueType],
 * a NegativeOption name) of the screen the customer came from.
 */
data class ImpossibleToMissInputParams(
    val entryPoint: String,
    val subscriptionId: String,
    val weekId: String,
    val issueType: String = "",
)
