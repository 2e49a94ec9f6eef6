/*
 * Serializable wrapper for the challenge list returned per customer.
 */
package com.zendemex.core.challenge.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ChallengeDetailsRaw(
    val challenges: List<HelloFriendsChallengeDetailsContentRaw>
)
