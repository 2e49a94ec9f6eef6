package com.zendemex.core.betaprogram.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The beta programme part of the customer's profile (`v1/profile/me`): whether the customer takes
 * part, and whether the programme takes no more members.
 */
@Serializable
data class BetaProgramRaw(
    @SerialName("is_beta_user") val isBetaUser: Boolean = false,
    @SerialName("is_program_full") val isProgramFull: Boolean = false,
)
