package com.zendemex.core.challenge.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One challenge of the customer; dates are ISO-8601 with offset.
 */
@Serializable
data class HelloFriendsChallengeDetailsContentRaw(
    @SerialName("id") val id: String,
    @SerialName("handle") val handle: String,
    @SerialName("start_date") val startDate: String,
    @SerialName("end_date") val endDate: String,
    @SerialName("completion_date") val completionDate: String? = null,
    @SerialName("steps") val steps: List<HelloFriendsChallengeStepRaw>,
)
