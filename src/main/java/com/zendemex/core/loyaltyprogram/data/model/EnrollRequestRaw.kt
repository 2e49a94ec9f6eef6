package com.zendemex.core.loyaltyprogram.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Opts the customer in to the program [programId].
 */
@Serializable
data class EnrollRequestRaw(
    @SerialName("programId")
    val programId: Int,
)
