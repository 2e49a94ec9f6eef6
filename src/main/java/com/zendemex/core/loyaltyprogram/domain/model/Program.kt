/*
 * Immutable value that describes a single loyalty program together with its current milestone and
 * progress.
 */
package com.zendemex.core.loyaltyprogram.domain.model

internal data class Program(
    val id: Int,
    val wasOffSet: Boolean,
    val milestone: ProgramMilestone,
    val progress: Int,
    val preOptInPillCta: ProgramPreOptInPillCtaVariation,
    val campaignVariation: String
)
