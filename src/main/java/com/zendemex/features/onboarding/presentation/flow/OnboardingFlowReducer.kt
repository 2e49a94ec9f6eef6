package com.zendemex.features.onboarding.presentation.flow

import com.zendemex.support.mvi.Reducer

/**
 * Only the loaded pages and the pager position change state; every other intent leaves it as it
 * is (they lead to effects or middleware work instead).
 */
class OnboardingFlowReducer : Reducer<OnboardingFlowState, OnboardingFlowIntent> {

    override fun invoke(old: OnboardingFlowState, intent: OnboardingFlowIntent): OnboardingFlowState =
        when (intent) {
            is OnboardingFlowIntent.InitialDataLoaded -> old.copy(
                isLoading = false,
                itemUiModels = intent.itemUiModels,
                rootUiModel = intent.rootUiModel,
            )

            is OnboardingFlowIntent.PagePositionChanged -> old.copy(currentPosition = intent.position)
            is OnboardingFlowIntent.Error -> old.copy(isLoading = false)
            else -> old
        }
}
