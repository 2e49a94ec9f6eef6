/*
 * A titled onboarding section with a single step, whose icon must be a drawable resource id.
 */
package com.zendemex.core.guidedhomeonboarding.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.support.presentation.model.UiModel

public data class OnboardingSectionUiModel(
    val title: String,
    val step: Step
) : UiModel {
    public data class Step(
        val description: String,
        @DrawableRes
        val icon: Int
    )
}
