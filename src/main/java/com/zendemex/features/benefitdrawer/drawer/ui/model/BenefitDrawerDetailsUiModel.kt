/*
 * Holds what the details screen shows for one benefit; it arrives in BenefitDetailsLoaded, and the
 * drawer state keeps one in detailsUiModel.
 */
package com.zendemex.features.benefitdrawer.drawer.ui.model

import com.zendemex.benefitcard.api.ui.model.BenefitCta
import com.zendemex.benefitcard.api.ui.model.BenefitDescription
import com.zendemex.benefitcard.api.ui.model.MultiWeekBenefitUiModel

/** The details of the benefit at [position]: its title, what applies (the [articles]) and its buttons. */
data class BenefitDrawerDetailsUiModel(
    val title: String,
    val multiWeekBenefitUiModel: MultiWeekBenefitUiModel?,
    val benefitConflictDescription: BenefitDescription?,
    val articles: List<String>,
    val primaryCta: BenefitCta?,
    val backButtonText: String,
    val position: Int,
) {
    companion object {
        /**
         * Blank texts, no CTA and position 0; BenefitDrawerState.EMPTY starts with this before any
         * details load.
         */
        val EMPTY = BenefitDrawerDetailsUiModel(
            title = "",
            multiWeekBenefitUiModel = null,
            benefitConflictDescription = null,
            articles = emptyList(),
            primaryCta = null,
            backButtonText = "",
            position = 0,
        )
    }
}
