/*
 * Turns each single-week command into a stream of internal events by handing it to exactly one of
 * the 25 injected middleware objects and returning that middleware's Observable unchanged. The
 * class implements MiddlewareDelegate, so the caller decides when to use the returned streams,
 * while this code only chooses the route. It keeps no state of its own beyond the middleware
 * references fixed at construction. The routing is one-to-one: each constructor parameter serves a
 * single command type, and no command reaches two middlewares.
 */
package com.zendemex.single.week.ui.delegate

import com.zendemex.single.week.ui.middleware.DeeplinkActionMiddleware
import com.zendemex.single.week.ui.middleware.DeliveryRescheduledMiddleware
import com.zendemex.single.week.ui.middleware.DeliveryResizedOrDonatedMiddleware
import com.zendemex.single.week.ui.middleware.DismissFeedbackCardMiddleware
import com.zendemex.single.week.ui.middleware.GetMealChoiceStatusMiddleware
import com.zendemex.single.week.ui.middleware.LoadCertDataMiddleware
import com.zendemex.single.week.ui.middleware.LoadInitialDataMiddleware
import com.zendemex.single.week.ui.middleware.LoadSingleDeliverySeenTrackingInfoMiddleware
import com.zendemex.single.week.ui.middleware.LoadWalletPillTrackingInfoMiddleware
import com.zendemex.single.week.ui.middleware.NavigateToBrowseFromMarketCarouselMiddleware
import com.zendemex.single.week.ui.middleware.NavigateToChangeMenuMiddleware
import com.zendemex.single.week.ui.middleware.NavigateToEditDeliveryMiddleware
import com.zendemex.single.week.ui.middleware.NavigateToOrderSummaryInfoMiddleware
import com.zendemex.single.week.ui.middleware.NavigateToOrderSummaryMiddleware
import com.zendemex.single.week.ui.middleware.NavigateToWalletMiddleware
import com.zendemex.single.week.ui.middleware.PostMealSelectionActionsMiddleware
import com.zendemex.single.week.ui.middleware.ProcessErrorMessageMiddleware
import com.zendemex.single.week.ui.middleware.ProcessExtraMealPromoCardClosedMiddleware
import com.zendemex.single.week.ui.middleware.ProcessUnskipClickMiddleware
import com.zendemex.single.week.ui.middleware.ShowPauseSurveyMiddleware
import com.zendemex.single.week.ui.middleware.SingleWeekAnalyticsEventMiddleware
import com.zendemex.single.week.ui.middleware.SingleWeekDelegatedAnalyticsMiddleware
import com.zendemex.single.week.ui.middleware.TraceMiddleware
import com.zendemex.single.week.ui.middleware.UnskipDeliveryMiddleware
import com.zendemex.single.week.ui.middleware.UpdateButtonLoadingStateMiddleware
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class SingleWeekMiddlewareDelegate @Inject constructor(
    private val loadInitialDataMiddleware: LoadInitialDataMiddleware,
    private val deliveryRescheduledMiddleware: DeliveryRescheduledMiddleware,
    private val deliveryResizedOrDonateMiddleware: DeliveryResizedOrDonatedMiddleware,
    private val dismissFeedbackCardMiddleware: DismissFeedbackCardMiddleware,
    private val getMealChoiceStatusMiddleware: GetMealChoiceStatusMiddleware,
    private val loadWalletPillTrackingInfoMiddleware: LoadWalletPillTrackingInfoMiddleware,
    private val navigateToEditDeliveryMiddleware: NavigateToEditDeliveryMiddleware,
    private val navigateToMarketMiddleware: NavigateToBrowseFromMarketCarouselMiddleware,
    private val navigateToOrderSummaryInfoMiddleware: NavigateToOrderSummaryInfoMiddleware,
    private val navigateToOrderSummaryMiddleware: NavigateToOrderSummaryMiddleware,
    private val navigateToViewMenuMiddleware: NavigateToChangeMenuMiddleware,
    private val navigateToWalletMiddleware: NavigateToWalletMiddleware,
    private val processExtraMealPromoCardClosedMiddleware: ProcessExtraMealPromoCardClosedMiddleware,
    private val processUnskipClickMiddleware: ProcessUnskipClickMiddleware,
    private val showPauseSurveyMiddleware: ShowPauseSurveyMiddleware,
    private val unskipDeliveryMiddleware: UnskipDeliveryMiddleware,
    private val analyticsMiddleware: SingleWeekAnalyticsEventMiddleware,
    private val singleWeekDelegatedAnalyticsMiddleware: SingleWeekDelegatedAnalyticsMiddleware,
    private val processErrorMessageMiddleware: ProcessErrorMessageMiddleware,
    private val postMealSelectionActionsMiddleware: PostMealSelectionActionsMiddleware,
    private val loadCertDataMiddleware: LoadCertDataMiddleware,
    private val updateButtonLoadingStateMiddleware: UpdateButtonLoadingStateMiddleware,
    private val handleDeeplinkActionMiddleware: DeeplinkActionMiddleware,
    private val loadSingleDeliverySeenTrackingInfoMiddleware: LoadSingleDeliverySeenTrackingInfoMiddleware,
    private val traceMiddleware: TraceMiddleware
) : MiddlewareDelegate<SingleWeekCommand, SingleWeekEvent.Internal> {

    // The declared return type is Observable<out SingleWeekEvent.Internal>, so each middleware may
    // return an Observable of a narrower subtype of Internal and still satisfy this signature
    // without casting. The method adds no filtering, error handling or threading to the returned
    // stream. Whatever the chosen middleware's execute returns, including a stream that errors or
    // emits nothing, passes straight back to the caller.
    override fun processCommands(command: SingleWeekCommand): Observable<out SingleWeekEvent.Internal> {
        // The when has no else branch yet is used as a returned value, which Kotlin only allows
        // when SingleWeekCommand's subtypes are all known, as with a sealed type. A new command
        // subtype without a branch here therefore fails to compile rather than silently falling
        // through. The order of branches does not matter unless one command type is a subtype of
        // another, since the first matching is-check wins. Two clicks that sound alike take
        // different routes: HandleUnskipDeliveryClick goes to ProcessUnskipClickMiddleware, while
        // UnskipDelivery goes to UnskipDeliveryMiddleware.
        return when (command) {
            is SingleWeekCommand.LoadInitialData -> loadInitialDataMiddleware.execute(command)
            is SingleWeekCommand.DismissFeedbackCard -> dismissFeedbackCardMiddleware.execute(command)
            is SingleWeekCommand.GetMealChoiceStatus -> getMealChoiceStatusMiddleware.execute(command)
            is SingleWeekCommand.HandleChangeMenuClick -> navigateToViewMenuMiddleware.execute(command)
            is SingleWeekCommand.HandleDeliveryResizedOrDonate -> deliveryResizedOrDonateMiddleware.execute(command)
            is SingleWeekCommand.HandleDeliveryReschedule -> deliveryRescheduledMiddleware.execute(command)
            is SingleWeekCommand.HandleEditDeliveryClick -> navigateToEditDeliveryMiddleware.execute(command)
            is SingleWeekCommand.HandleExtraMealsPromoCardCloseClick -> processExtraMealPromoCardClosedMiddleware.execute(command)
            is SingleWeekCommand.HandleMarketCardClick -> navigateToMarketMiddleware.execute(command)
            is SingleWeekCommand.HandleOrderSummaryClick -> navigateToOrderSummaryMiddleware.execute(command)
            is SingleWeekCommand.HandleOrderSummaryInfoClick -> navigateToOrderSummaryInfoMiddleware.execute(command)
            is SingleWeekCommand.HandleUnskipDeliveryClick -> processUnskipClickMiddleware.execute(command)
            is SingleWeekCommand.HandleWalletPillClick -> navigateToWalletMiddleware.execute(command)
            is SingleWeekCommand.LoadWalletPillTrackingInfo -> loadWalletPillTrackingInfoMiddleware.execute(command)
            is SingleWeekCommand.ShowPauseSurvey -> showPauseSurveyMiddleware.execute(command)
            is SingleWeekCommand.UnskipDelivery -> unskipDeliveryMiddleware.execute(command)
            is SingleWeekCommand.Analytics -> analyticsMiddleware.execute(command)
            is SingleWeekCommand.DelegatedAnalytics -> singleWeekDelegatedAnalyticsMiddleware.execute(command)
            is SingleWeekCommand.ProcessErrorMessage -> processErrorMessageMiddleware.execute(command)
            is SingleWeekCommand.HandlePostMealSelectionActions -> postMealSelectionActionsMiddleware.execute(command)
            is SingleWeekCommand.LoadCertData -> loadCertDataMiddleware.execute(command)
            is SingleWeekCommand.UpdateButtonLoadingState -> updateButtonLoadingStateMiddleware.execute(command)
            is SingleWeekCommand.HandleDeeplinkAction -> handleDeeplinkActionMiddleware.execute(command)
            is SingleWeekCommand.LoadSingleDeliverySeenTrackingInfo -> loadSingleDeliverySeenTrackingInfoMiddleware.execute(command)
            is SingleWeekCommand.TraceCommand -> traceMiddleware.execute(command)
        }
    }
}
