/*
 * Immutable value holding a handle, remaining day count and completion flag.
 */
package com.zendemex.features.hellofriends.domain.model.tracking

data class HelloFriendsChallengeTracking(
    val handle: String,
    val remainingDays: Int,
    val isCompleted: Boolean
)
