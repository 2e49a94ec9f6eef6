package com.zendemex.core.loyaltyprogramoptindrawer.ui.model.postoptin

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerUiModel

/** The welcome after opting in: the benefits the customer now has, with confetti. */
data class PostOptInDrawerUiModel(
    @RawRes val confetti: Int,
    @DrawableRes val poster: Int,
    @DrawableRes val logo: Int,
    val introductionTitle: String,
    val welcomeMessage: String,
    val achievedBenefit: PreOptInDrawerUiModel.Benefits,
    val ctaText: String,
)
