package com.zendemex.features.loyaltychallenge.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A reward's state after the backend activated it.
 */
@Serializable
data class ClaimedRewardStateRaw(
    @SerialName("enrollmentId")
    val enrollmentId: String,
    @SerialName("rewardId")
    val rewardId: Long,
    @SerialName("status")
    val status: String,
    @SerialName("voucherCode")
    val voucherCode: String? = null,
    @SerialName("expiryDate")
    val expiryDate: String? = null,
)
