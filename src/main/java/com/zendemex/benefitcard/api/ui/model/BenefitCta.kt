package com.zendemex.benefitcard.api.ui.model

/**
 * A benefit card's button: its text, what it does and whether it can be tapped.
 */
data class BenefitCta(
    val text: String,
    val action: CtaAction,
    val isEnabled: Boolean = true,
)
