/*
 * Defines every command the single-week screen can issue, as one sealed hierarchy of immutable
 * values grouped into delegated analytics, analytics, UI, business-logic and trace commands. Each
 * command carries only the data needed to act on it, mostly a weekId plus a subscription, recipe
 * or deep-link value. Analytics commands share a weekId through the abstract base property, so
 * code can read it without knowing the concrete event. Because nearly all commands are data
 * classes or data objects, two commands built from equal values compare equal.
 */
package com.zendemex.single.week.ui.view.model

import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import com.zendemex.core.food.skippedstore.api.ui.analytics.model.WeekStatus
import com.zendemex.core.highlightunselectedweeks.domain.model.MealChoiceStatus
import com.zendemex.core.highlightunselectedweeks.domain.model.SelectMealsEventEntryPoint
import com.zendemex.food.analytics.Screen
import com.zendemex.route.EditDeliverySuccessDialogRoute
import com.zendemex.route.deeplink.model.action.SingleDeliveryAction
import com.zendemex.single.week.model.SingleDeliverySeenTrackingInfo

/**
 * Being sealed, every subtype is declared in this file, so an exhaustive when over
 * SingleWeekCommand must handle each one or use an else branch.
 */
sealed class SingleWeekCommand {

    // region Delegated Analytics
    sealed class DelegatedAnalytics : SingleWeekCommand() {
        /**
         * Delegated analytics events have no shared weekId in their base class, unlike Analytics,
         * so each event declares the fields it needs itself.
         */
        data class SendDisplaySkippedStoreEvent(
            val weekId: String,
            val subscriptionId: String,
            val screen: Screen
        ) : DelegatedAnalytics()

        data class SendSkippedStoreViewAddOnsEvent(
            val weekId: String,
            val weekStatus: WeekStatus
        ) : DelegatedAnalytics()
    }
    // endregion

    // region Analytics
    sealed class Analytics(open val weekId: String) : SingleWeekCommand() {
        /**
         * Each Analytics event overrides weekId in its own constructor and passes the same value
         * to the base, so weekId takes part in the data class's equals, hashCode and copy;
         * SendNeedHelpClickEvent("w1").weekId returns "w1".
         */
        data class SendNeedHelpClickEvent(override val weekId: String) : Analytics(weekId)
        data class SendRateMyRecipesClickEvent(override val weekId: String) : Analytics(weekId)
        data class SendWalletClickedEvent(
            override val weekId: String,
            val trackingInfo: BannerTrackingInfo,
        ) : Analytics(weekId)
        /**
         * SendCookItButtonClickEvent and SendReportIssueButtonClickEvent have identical fields but
         * are different types, so instances with the same values are still not equal to each
         * other.
         */
        data class SendCookItButtonClickEvent(
            override val weekId: String,
            val recipeId: String,
            val recipePosition: Int
        ) : Analytics(weekId)

        data class SendReportIssueButtonClickEvent(
            override val weekId: String,
            val recipeId: String,
            val recipePosition: Int
        ) : Analytics(weekId)
        data class SendUndonateClickedEvent(override val weekId: String) : Analytics(weekId)
        data class SendEditDeliveryClickedEvent(override val weekId: String) : Analytics(weekId)
        data class SendMarketCTAClickedEvent(
            override val weekId: String,
            val subscriptionId: String
        ) : Analytics(weekId)

        data class SendOrderSummaryClickedEvent(override val weekId: String) : Analytics(weekId)
        data class SendOrderSummaryInfoClickedEvent(override val weekId: String) : Analytics(weekId)
        data class SendOrderFeedbackCardShowEvent(override val weekId: String) : Analytics(weekId)
        data class SendOrderFeedbackCardCloseEvent(override val weekId: String) : Analytics(weekId)
        data class SendOrderFeedbackAnswerEvent(
            override val weekId: String,
            val answer: Answer
        ) : Analytics(weekId) {
            // text is a lowercase label separate from the enum constant name, so Positive.name is
            // "Positive" while Positive.text is "positive".
            enum class Answer(val text: String) {
                Positive("positive"),
                Negative("negative")
            }
        }

        data class SendAddonsClickedEvent(
            override val weekId: String,
            val subscriptionId: String,
            val recipeId: String
        ) : Analytics(weekId)

        data class SendSingleDeliverySeenEvent(
            override val weekId: String,
            val info: SingleDeliverySeenTrackingInfo
        ) : Analytics(weekId)

        data class SendViewModeBannerClickedEvent(
            override val weekId: String,
            val subscriptionId: String
        ) : Analytics(weekId)

        data class SendMarketCardClickedEvent(
            override val weekId: String,
            val subscriptionId: String
        ) : Analytics(weekId)
        data class SendUnskipClickedEvent(override val weekId: String) : Analytics(weekId)
        data class SendSelectedCourseClickedEvent(
            override val weekId: String,
            val subscriptionId: String,
            val selectedRecipeId: String
        ) : Analytics(weekId)

        /**
         * Pairs the meal-choice status with the entry point that started the click, so one event
         * type covers every place the change-meals action can start from.
         */
        data class SendChangeMealsClickedEvent(
            override val weekId: String,
            val mealChoiceStatus: MealChoiceStatus,
            val clickEntryPoint: SelectMealsEventEntryPoint
        ) : Analytics(weekId)

        data class SendUltimateUnpauseClickedEvent(override val weekId: String) : Analytics(weekId)
    }
    // endregion

    // region UI Commands
    data class LoadInitialData(val weekId: String, val deepLinkAction: SingleDeliveryAction?) : SingleWeekCommand()
    /**
     * onSuccessEvent defaults to OnUnskipSuccess, so callers that omit it get that event. Callers
     * can pass another internal event to be used for a successful unskip instead.
     */
    data class UnskipDelivery(
        val weekId: String,
        val onSuccessEvent: SingleWeekEvent.Internal = SingleWeekEvent.Internal.OnUnskipSuccess
    ) : SingleWeekCommand()
    data class HandleWalletPillClick(val weekId: String) : SingleWeekCommand()
    /**
     * deeplinkAction may be null when the screen was not opened with a delivery action.
     */
    data class LoadSingleDeliverySeenTrackingInfo(
        val weekId: String,
        val deeplinkAction: SingleDeliveryAction?
    ) : SingleWeekCommand()
    data class HandleEditDeliveryClick(val weekId: String, val subscriptionId: String) : SingleWeekCommand()
    data class HandleUnskipDeliveryClick(val weekId: String) : SingleWeekCommand()
    data class HandleOrderSummaryClick(val weekId: String) : SingleWeekCommand()
    data class HandleOrderSummaryInfoClick(val weekId: String) : SingleWeekCommand()
    data class GetMealChoiceStatus(
        val weekId: String,
        val subscriptionId: String,
        val clickEntryPoint: SelectMealsEventEntryPoint
    ) : SingleWeekCommand()

    /**
     * weekId is private, so code outside the class cannot read it, yet it still takes part in
     * equals, hashCode and toString.
     */
    data class HandlePostMealSelectionActions(private val weekId: String, val subscriptionId: String) : SingleWeekCommand()
    data class HandleChangeMenuClick(val weekId: String) : SingleWeekCommand()
    data class DismissFeedbackCard(val weekId: String, val isPositiveFeedback: Boolean) : SingleWeekCommand()
    data class HandleMarketCardClick(val weekId: String, val subscriptionId: String) : SingleWeekCommand()
    /**
     * As a data object there is exactly one instance, and its toString is the plain object name.
     */
    data object HandleExtraMealsPromoCardCloseClick : SingleWeekCommand()
    data class LoadWalletPillTrackingInfo(val weekId: String, val subscriptionId: String) : SingleWeekCommand()
    data class LoadCertData(val weekId: String) : SingleWeekCommand()
    // endregion

    // region Business Logic Commands
    data class HandleDeliveryReschedule(val message: String) : SingleWeekCommand()
    /**
     * weekId is private here as well, so only type is readable from outside the class.
     */
    data class HandleDeliveryResizedOrDonate(
        private val weekId: String,
        val type: EditDeliverySuccessDialogRoute.Type
    ) : SingleWeekCommand()

    /**
     * Carries the current UiModel together with the flag, so the new loading state is tied to a
     * specific model.
     */
    data class UpdateButtonLoadingState(
        val uiModel: SingleWeekState.UiModel,
        val isLoading: Boolean
    ) : SingleWeekCommand()

    /**
     * deepLinkAction is non-null here, unlike in LoadInitialData, so this command is only created
     * once a concrete action exists.
     */
    data class HandleDeeplinkAction(
        val uiModel: SingleWeekState.UiModel,
        val deepLinkAction: SingleDeliveryAction
    ) : SingleWeekCommand()
    // endregion

    // region Trace Commands
    sealed class TraceCommand : SingleWeekCommand() {
        // StartTrace needs no data and is a single shared instance. EndTrace records whether the
        // traced work succeeded.
        data object StartTrace : TraceCommand()
        data class EndTrace(val success: Boolean) : TraceCommand()
    }
    // endregion
    data class ShowPauseSurvey(
        val weekId: String,
        val subscriptionId: String,
        val productFamilyHandle: String,
    ) : SingleWeekCommand()

    /**
     * Throwable does not override equals, so two of these commands are equal only when they wrap
     * the same exception instance.
     */
    data class ProcessErrorMessage(val throwable: Throwable) : SingleWeekCommand()
}
