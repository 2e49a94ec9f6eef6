package com.zendemex.features.challengeservice.domain.tracking

/**
 * The card of a running challenge was shown.
 */
data class HelloFriendsChallengeShowEvent(
    val handle: String,
    val remainingDays: Int,
) : HelloFriendsChallengeEvent(
    event = "RAF_ChallengeDisplay",
    eventAction = "Challenge|Display",
    eventLabel = "$remainingDays|$handle",
    extras = mapOf("challenge_name" to handle, "challenge_days_left" to remainingDays),
)
