/*
 * Drives a sticky reactivation button. initReactivationButton builds its UI model from the main
 * subscription and, as a side effect, sets isButtonEnabled, which isButtonVisible later reads;
 * observeButtonProperty therefore reports it hidden until that stream has passed the global flag.
 * currentNavigationItem is shared state: updateNavigationItem pushes into it,
 * observeButtonProperty combines it with the expansion percentage, and openReactivationWebView
 * reads its latest value once. Display and click tracking each complete before the visibility
 * value is emitted or the route is started.
 */
package com.zendemex.core.stickybutton.domain.usecase

import com.zendemex.core.stickybutton.domain.model.NavigationItem
import com.zendemex.core.stickybutton.ui.mappes.ReactivationButtonMapper
import com.zendemex.core.stickybutton.ui.model.ReactivationButtonUiModel
import com.zendemex.domain.reactivation.tracking.snowplow.ReactivationButtonClickUseCase
import com.zendemex.domain.reactivation.tracking.snowplow.ReactivationButtonDisplayUseCase
import com.zendemex.domain.reactivation.tracking.snowplow.models.ScreenName
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

public class ReactivationButtonManager(
    private val getMainSubscriptionUseCase: GetMainSubscriptionUseCase,
    private val reactivationButtonExpansionUseCase: ReactivationButtonExpansionUseCase,
    internal val reactivationButtonAnalyticsHelper: ReactivationButtonAnalyticsHelper,
    private val reactivationButtonDisplayUseCase: ReactivationButtonDisplayUseCase,
    private val reactivationButtonClickUseCase: ReactivationButtonClickUseCase,
    internal val mapper: ReactivationButtonMapper,
    internal val routeCoordinator: RouteCoordinator,
    private val isReactivationGlobalButtonEnabledUseCase: IsReactivationGlobalButtonEnabledUseCase
) {
    /**
     * Written only inside initReactivationButton, after the filter has let a true flag through, so
     * it stays false until that stream first emits a true flag.
     */
    private var isButtonEnabled = false
    /**
     * A BehaviorSubject replays its latest item, so combineLatest and firstOrError get a value at
     * once, starting from HOME.
     */
    private val currentNavigationItem: BehaviorSubject<NavigationItem> = BehaviorSubject.createDefault(
        NavigationItem.HOME
    )

    public fun initReactivationButton(isAuthenticated: Boolean): Observable<ReactivationButtonUiModel> {
        // Unauthenticated callers get a single EMPTY model without the repository or the flag
        // being queried.
        if (isAuthenticated.not()) return Observable.just(ReactivationButtonUiModel.EMPTY)
        // switchMap drops the previous inner chain whenever a new main subscription arrives.
        // onErrorReturnItem sits inside it, so only flag or mapping errors become EMPTY, and
        // repository errors still reach the caller.
        return getMainSubscriptionUseCase.invoke().switchMap { subscription ->
            isReactivationGlobalButtonEnabledUseCase.get(Unit)
                .filter { reactivationEnabled -> reactivationEnabled }
                .toObservable()
                .switchMap {
                    isButtonEnabled = it
                    // Eligible means canceled, in the meal-box family and not a trial box;
                    // anything else gives EMPTY while the button stays enabled.
                    if (it && subscription.isEligibleForReactivation()) {
                        // The user session is started only for eligible subscriptions, just before
                        // mapping.
                        reactivationButtonAnalyticsHelper.startUserSession()
                        mapper.map(subscription, subscription.nextDelivery)
                    } else {
                        Observable.just(ReactivationButtonUiModel.EMPTY)
                    }
                }
                .onErrorReturnItem(ReactivationButtonUiModel.EMPTY)
        }
    }

    /**
     * NavigationItem.valueOf throws IllegalArgumentException for an unknown name, and then nothing
     * is pushed.
     */
    public fun updateNavigationItem(navigationItem: String) = currentNavigationItem.onNext(NavigationItem.valueOf(navigationItem))

    public fun observeButtonProperty(): Observable<ReactivationButtonProperties> {
        return Observable.combineLatest(
            currentNavigationItem,
            reactivationButtonExpansionUseCase.observe(Unit),
            { navigationItem: NavigationItem, buttonExpandedPercentage: Float -> navigationItem to buttonExpandedPercentage }
        )
            .switchMap { (item, scrollPercentage) ->
                val isItemVisible = isButtonVisible(item)
                // Only HOME, REACTIVATION_HOME and DEACTIVATED_DELIVERIES keep the real
                // percentage. For example, ACCOUNT_SETTINGS with 0.4 becomes 0.
                val adjustedScrollPercentage = getPercentage(
                    item = item,
                    scrollPercentage = scrollPercentage
                )
                // Display tracking fires on every visible emission at 0, so visible items whose
                // percentage is forced to 0 track on each expansion change.
                if (isItemVisible && adjustedScrollPercentage == 0f) {
                    reactivationButtonDisplayUseCase.invoke(
                        buttonText = item.webReactivationEntryPoint.label,
                        screenName = getScreenName(item)
                    )
                        .andThen(
                            Observable.defer {
                                // Deferred so that visibility is read again after tracking
                                // completes, picking up any change to isButtonEnabled.
                                Observable.just(isButtonVisible(item) to adjustedScrollPercentage)
                            }
                        )
                } else {
                    Observable.just(isItemVisible to adjustedScrollPercentage)
                }
            }
            .map { (isButtonVisible, scrollPercentage) ->
                ReactivationButtonProperties(visibility = isButtonVisible, expandingPercentage = scrollPercentage)
            }
    }

    /**
     * Takes only the current navigation item. The Single fails if click tracking fails, and then
     * no route or slot tracking happens.
     */
    public fun openReactivationWebView(reactivationButtonUIModel: ReactivationButtonUiModel): Single<Unit> {
        return currentNavigationItem
            .firstOrError()
            .flatMap { item ->
                val button = item.webReactivationEntryPoint.label
                val entryPoint = item.webReactivationEntryPoint
                reactivationButtonClickUseCase.invoke(
                    buttonText = button,
                    screenName = getScreenName(item)
                )
                    .andThen(
                        Observable.defer {
                            // Inside defer, routing runs only after click tracking has completed.
                            routeCoordinator.route(
                                routeProvider = ReactivationWebViewRoute(
                                    subscriptionId = reactivationButtonUIModel.subscriptionId,
                                    screenEntryPoint = entryPoint
                                ),
                                callingActivity = null,
                                immediateExecution = false
                            )
                            // The single Unit lets firstOrError succeed, which then triggers slot
                            // click tracking.
                            Observable.just(Unit)
                        }
                    )
                    .firstOrError()
                    .doOnSuccess { reactivationButtonAnalyticsHelper.trackSlotClickAnalytics(reactivationButtonUIModel, entryPoint) }
            }
    }

    /**
     * Visibility follows isButtonEnabled only on these five items, and every other item hides the
     * button.
     */
    private fun isButtonVisible(item: NavigationItem): Boolean = when (item) {
        NavigationItem.HOME, NavigationItem.REACTIVATION_HOME, NavigationItem.DEACTIVATED_DELIVERIES, NavigationItem.ACCOUNT_SETTINGS, NavigationItem.INBOX_SALES_FORCE ->
            isButtonEnabled
        else -> false
    }

    private fun getPercentage(item: NavigationItem, scrollPercentage: Float): Float = when (item) {
        NavigationItem.HOME, NavigationItem.REACTIVATION_HOME, NavigationItem.DEACTIVATED_DELIVERIES -> scrollPercentage
        else -> 0F
    }

    private fun Subscription.isEligibleForReactivation() =
        isCanceled && productType.family.isMealBox && productType.family.isTrialBox.not()

    /**
     * Deliveries screen tracking uses MyDeliveries, and every other item reports Reactivation.
     */
    private fun getScreenName(item: NavigationItem) = when (item) {
        NavigationItem.DEACTIVATED_DELIVERIES -> ScreenName.MyDeliveries
        else -> ScreenName.Reactivation
    }

    public data class ReactivationButtonProperties(
        val visibility: Boolean,
        val expandingPercentage: Float
    )
}
