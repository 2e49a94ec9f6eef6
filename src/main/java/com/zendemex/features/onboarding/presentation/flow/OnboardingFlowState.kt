package com.zendemex.features.onboarding.presentation.flow

import com.zendemex.support.mvi.State
import com.zendemex.support.presentation.model.UiModel

/**
 * Screen state of the native onboarding carousel. It starts empty and loading until
 * LoadInitialData brings the pages.
 */
data class OnboardingFlowState(
    val isLoading: Boolean,
    val itemUiModels: List<UiModel>,
    val rootUiModel: OnboardingFlowRootUiModel,
    val currentPosition: Int,
) : State {

    companion object {
        val INITIAL_STATE = OnboardingFlowState(
            isLoading = true,
            itemUiModels = emptyList(),
            rootUiModel = OnboardingFlowRootUiModel.EMPTY,
            currentPosition = 0,
        )
    }
}
