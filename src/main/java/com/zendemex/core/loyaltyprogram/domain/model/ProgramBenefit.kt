package com.zendemex.core.loyaltyprogram.domain.model

/**
 * A benefit a program milestone grants, with the text that describes it.
 */
internal data class ProgramBenefit(
    val id: String,
    val description: String,
)
