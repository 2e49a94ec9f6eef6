package com.zendemex.features.sharingpanel.domain.model

/**
 * Where the sharing panel of a challenge was opened from ([origin]) and how ([type]).
 */
data class ChallengeTrackingInfo(
    val origin: String,
    val type: String,
)
