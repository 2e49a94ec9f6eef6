/*
 * Lists the events of the my-menu tab in two sealed branches, Ui and Internal, so a when over
 * either branch must cover every case. The loaded subscription, the section models and both error
 * cases belong to Internal.
 */
package com.zendemex.features.reactivationmymenu.ui.tea

import com.zendemex.core.reactivationsection.ui.model.ReactivationSectionUiModel
import com.zendemex.core.reactivationsharedui.model.ErrorUiModel
import com.zendemex.core.stickybutton.domain.model.ReactivationScroll
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.features.reactivationmymenu.ui.model.ComingUpNextMenuUiModel

sealed class ReactivationMyMenuTabEvent {

    sealed class Ui : ReactivationMyMenuTabEvent() {
        data object Init : Ui()
        data object RetryScreenLoading : Ui()
        data class TrackScreenScroll(val reactivationScroll: ReactivationScroll) : Ui()
        data class TrackAnalyticsEvent(val reactivationEvent: ReactivationEvent) : Ui()
    }

    sealed class Internal : ReactivationMyMenuTabEvent() {
        /**
         * Carries the fetched subscription, which is the input both section-loading commands take.
         */
        data class SubscriptionLoaded(val subscriptionBFF: SubscriptionBFF) : Internal()
        data class ShowReactivationPlanSection(val reactivationSectionUiModel: ReactivationSectionUiModel) : Internal()
        /**
         * ComingUpNextMenuUiModel.EMPTY stands for a menu with no recipes whose cards are not
         * clickable.
         */
        data class ShowRecipes(val comingUpNextMenuUiModel: ComingUpNextMenuUiModel) : Internal()
        data class ShowServiceError(val errorUiModel: ErrorUiModel) : Internal()
        /**
         * A failure without texts, unlike ShowServiceError, which carries the ErrorUiModel.
         */
        data object ServiceError : Internal()
        data object Ignore : Internal()
    }
}
