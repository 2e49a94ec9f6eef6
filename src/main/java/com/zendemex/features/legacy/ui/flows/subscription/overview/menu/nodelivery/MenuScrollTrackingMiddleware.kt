/*
 * Turns OnItemVisible intents into menu scroll tracking intents. If the reported position differs
 * from the last completely visible item in state, the current UI models are mapped to scroll
 * items. These go with the tracking state and the position to the use case, and its result is
 * mapped and flattened into a stream of intents.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.GetMenuScrollTrackEventsUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.MenuScrollItemMapper
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject

class MenuScrollTrackingMiddleware @Inject constructor(
  private val getMenuScrollTrackEventsUseCase: GetMenuScrollTrackEventsUseCase,
  private val menuScrollItemMapper: MenuScrollItemMapper,
) : BaseMviMiddleware<NoDeliveryIntents.OnItemVisible, NoDeliveryIntents, NoDeliveryState>() {

  override fun getFilterType(): Class<NoDeliveryIntents.OnItemVisible> =
    NoDeliveryIntents.OnItemVisible::class.java

  override fun processIntent(
    intent: NoDeliveryIntents.OnItemVisible,
    state: NoDeliveryState,
  ): Observable<NoDeliveryIntents> =
    if (state.menuScrollTrackingState.lastCompletelyVisibleItem == intent.position) {
      // The position matches the last recorded one (for example 4 and 4), so no new tracking is
      // computed.
      Observable.just(NoDeliveryIntents.Ignore)
    } else {
      // The scroll items are rebuilt from state.uiModels on every call, so they follow the list as
      // it is currently shown.
      getMenuScrollTrackEventsUseCase.get(
        params = GetMenuScrollTrackEventsUseCase.Params(
          scrollItems = menuScrollItemMapper.apply(state.uiModels),
          menuScrollTrackingState = state.menuScrollTrackingState,
          visiblePosition = intent.position,
        ),
      )
        .map(ToTrackedEvents)
        .map(WithIntent(intent))
        .flattenAsObservable(FlattenToIntents)
    }

  override fun getErrorHandler(throwable: Throwable): NoDeliveryIntents.Error =
    NoDeliveryIntents.Error(throwable)
}
