package com.zendemex.benefitcard.api.ui.model

/**
 * A benefit spread over several deliveries: one entry per week, with what it gives that week.
 */
data class MultiWeekBenefitUiModel(
    val weeks: List<Week>,
) {
    data class Week(
        val label: String,
        val value: String,
        val isCurrent: Boolean,
    )
}
