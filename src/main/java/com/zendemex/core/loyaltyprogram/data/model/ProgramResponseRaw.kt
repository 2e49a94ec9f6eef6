package com.zendemex.core.loyaltyprogram.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the customer's country runs a program the customer can still opt in to
 * ([status] AVAILABLE, NO_PROGRAM_FOUND or ENROLLMENTS_CLOSED) and, when so, the program.
 */
@Serializable
data class ProgramResponseRaw(
    @SerialName("status")
    val status: String,
    @SerialName("program")
    val program: ProgramRaw? = null,
)
