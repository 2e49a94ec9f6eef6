package com.zendemex.features.loyaltychallenge.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks the backend to activate a reward of an enrollment.
 */
@Serializable
data class ActivateRewardRequestRaw(
    @SerialName("enrollmentId")
    val enrollmentId: String,
    @SerialName("rewardId")
    val rewardId: Long,
)
