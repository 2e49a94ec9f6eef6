package com.zendemex.features.onboarding.presentation.flow

import androidx.annotation.DrawableRes
import com.zendemex.support.presentation.model.UiModel

/**
 * One page of the native onboarding carousel.
 */
sealed class OnboardingFlowItemUiModel : UiModel {

    /**
     * A page with a half-screen picture (background art with a foreground illustration on top),
     * a headline, an optional highlighted subtitle, a body text and the page's own CTA.
     */
    data class SimpleOnboardingUiModel(
        val title: String,
        val subtitle: String?,
        val body: String,
        @DrawableRes val imageBackground: Int,
        @DrawableRes val imageForeground: Int,
        val isVdsEnabled: Boolean,
        val actionButton: ActionButtonUiModel,
    ) : OnboardingFlowItemUiModel()

    /**
     * The page's CTA. It is hidden on the page when [showActionButtonsInRoot] is true, because the
     * screen then shows shared buttons below the pager.
     */
    data class ActionButtonUiModel(
        val text: String,
        val state: ButtonState,
        val showActionButtonsInRoot: Boolean,
    )
}
