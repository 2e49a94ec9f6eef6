package com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin

import androidx.annotation.DrawableRes

/**
 * The invitation to opt in: the program's benefits now and later, the opt-in button and its
 * disclaimer, and the error of a failed enrollment.
 */
data class PreOptInDrawerUiModel(
    val introductionTitle: String,
    @DrawableRes val logo: Int,
    @DrawableRes val poster: Int,
    val title: String,
    val description: String,
    val immediateBenefits: Benefits,
    val upcomingBenefits: Benefits,
    val cta: PreOptInDrawerCtaUiModel,
    val disclaimer: Disclaimer,
    val errorUiModel: PreOptInDrawerErrorUiModel?,
) {
    data class Benefits(
        val benefitsText: String,
        val benefits: List<PreOptInDrawerBenefitItemUiModel>,
    )

    /** The disclaimer under the button, with the parts that open the terms and the privacy policy. */
    data class Disclaimer(
        val text: String,
        val termsLink: String,
        val privacyLink: String,
    )
}
