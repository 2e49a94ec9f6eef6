/*
 * Turns a report that a menu position became visible into scroll tracking intents. When the
 * position differs from the last one stored in the state, the use case computes events from the
 * mapped UI models and the tracking state. The middleware then emits one OnMenuScrollEvent per
 * event, followed by UpdateLastVisibleItem, which stores the position that the next report is
 * compared against.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItIntents
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItState
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.GetMenuScrollTrackEventsUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.MenuScrollItemMapper
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class MenuScrollTrackingMiddleware @Inject constructor(
    private val getMenuScrollTrackEventsUseCase: GetMenuScrollTrackEventsUseCase,
    private val menuScrollItemMapper: MenuScrollItemMapper
) : BaseMviMiddleware<CookItIntents.OnItemVisible, CookItIntents, CookItState>() {

    override fun getFilterType(): Class<CookItIntents.OnItemVisible> = CookItIntents.OnItemVisible::class.java

    /**
     * Repeated reports for the same position produce only Ignore, so events are not computed again
     * for one item.
     */
    override fun processIntent(intent: CookItIntents.OnItemVisible, state: CookItState): Observable<CookItIntents> = when (state.menuScrollTrackingState.lastCompletelyVisibleItem == intent.position) {
        true -> Observable.just(CookItIntents.Ignore)
        false -> {
            // For events [e1, e2] at position 5 the output is OnMenuScrollEvent(e1),
            // OnMenuScrollEvent(e2), UpdateLastVisibleItem(5); with no events, only the update is
            // emitted.
            getMenuScrollTrackEventsUseCase
                .get(
                    GetMenuScrollTrackEventsUseCase.Params(
                        scrollItems = menuScrollItemMapper.apply(state.uiModels),
                        menuScrollTrackingState = state.menuScrollTrackingState,
                        visiblePosition = intent.position
                    )
                )
                // Turn each scroll tracking event into an intent
                .map { trackEvents -> trackEvents.map<_, CookItIntents> { event -> CookItIntents.OnMenuScrollEvent(event) } }
                // Remember the position that has just become visible
                .map { trackIntents -> trackIntents + CookItIntents.UpdateLastVisibleItem(intent.position) }
                .flattenAsObservable<CookItIntents> { trackIntents -> trackIntents }
        }
    }

    override fun getErrorHandler(throwable: Throwable) = CookItIntents.Error(throwable)
}
