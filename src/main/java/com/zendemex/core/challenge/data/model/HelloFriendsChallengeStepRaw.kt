/*
 * One step of a raw challenge, decoded from completed_actions and total_actions.
 */
package com.zendemex.core.challenge.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HelloFriendsChallengeStepRaw(
    @SerialName("completed_actions") val completedActions: Int,
    @SerialName("total_actions") val totalActions: Int,
)
