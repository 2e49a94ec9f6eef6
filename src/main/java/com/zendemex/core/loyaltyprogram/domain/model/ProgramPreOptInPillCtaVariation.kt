package com.zendemex.core.loyaltyprogram.domain.model

/**
 * Which call to action the pill shown before the customer opts in to the program uses (an
 * experiment's control or its variation).
 */
internal enum class ProgramPreOptInPillCtaVariation {
    CONTROL,
    VARIATION
}
