package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject

/**
 * Collapses the undelivered section and resets the menu scroll tracking when the menu becomes visible for a different
 * delivery date while the section is still expanded. Otherwise the intent is ignored.
 */
class HideUndeliveredSectionMiddleware @Inject constructor() :
  BaseMviMiddleware<NoDeliveryIntents.OnMenuVisible, NoDeliveryIntents, NoDeliveryState>() {

  override fun getFilterType(): Class<NoDeliveryIntents.OnMenuVisible> = NoDeliveryIntents.OnMenuVisible::class.java

  override fun processIntent(
    intent: NoDeliveryIntents.OnMenuVisible,
    state: NoDeliveryState,
  ): Observable<NoDeliveryIntents> =
    if (intent.deliveryDateId != state.deliveryDateId && state.isExpanded) {
      // Emitted in this order: the toggle collapses the section, which is expanded here, and then
      // scroll tracking is reset for the new delivery date.
      Observable.just(
        NoDeliveryIntents.OnUndeliveredSectionToggle,
        NoDeliveryIntents.ResetMenuScrollTracking,
      )
    } else {
      // Ignore is emitted rather than an empty stream, so every OnMenuVisible yields exactly one
      // intent.
      Observable.just(NoDeliveryIntents.Ignore)
    }

  override fun getErrorHandler(throwable: Throwable): NoDeliveryIntents.Error =
    NoDeliveryIntents.Error(throwable)
}
