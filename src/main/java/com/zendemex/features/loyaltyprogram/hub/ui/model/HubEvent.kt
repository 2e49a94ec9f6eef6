/*
 * Events of the hub: Ui events come from the screen, and Internal events carry the results of the
 * commands HubMiddlewareDelegate runs.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.model

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId

internal sealed interface HubEvent {

    sealed interface Ui : HubEvent {
        data object Init : Ui
        data object OnRetryClick : Ui
        data class OnRewardCardClick(val id: MilestoneId) : Ui
        data class OnMilestoneCardClick(val id: MilestoneId) : Ui
        data object OnBenefitDrawerShow : Ui
        data class OnCelebrationDrawerDismiss(val milestoneId: MilestoneId) : Ui
        data object OnFullScreenCelebration : Ui
        data class OnOneOffCardAnimationFinished(val id: MilestoneId) : Ui
        data object OnAboutClick : Ui
        data object OnAboutScreenNavigationComplete : Ui
        data object OnSurveyShown : Ui
        data object OnScrollStart : Ui
        data object OnScrollEnd : Ui
        data object OnScreenShow : Ui
        data object OnBenefitDrawerError : Ui
        data object ShowConfettiAnimation : Ui
    }

    sealed interface Internal : HubEvent {
        data class InitialDataLoaded(val screenModel: HubUiModel.Content) : Internal
        /**
         * Holds either the enrollments-closed model or the generic error model, chosen from the
         * program's availability.
         */
        data class InitialDataLoadedError(val errorUiModel: HubUiModel.Error) : Internal
        data class ShowBenefitsDrawer(
            val headerUiModel: RewardDrawerHeaderUiModel,
            val listOfBenefits: List<BenefitRequestInfo>,
        ) : Internal
        /**
         * show is also false when the notifications could not be read.
         */
        data class FullScreenCelebration(val show: Boolean) : Internal
        /**
         * As emitted by HubMiddlewareDelegate, this list is never empty.
         */
        data class ShowCelebrationDrawer(val drawerInfoParams: List<CelebrationDrawerParams>) : Internal
        data class ShowSurvey(val params: SurveyScreen) : Internal
    }
}
