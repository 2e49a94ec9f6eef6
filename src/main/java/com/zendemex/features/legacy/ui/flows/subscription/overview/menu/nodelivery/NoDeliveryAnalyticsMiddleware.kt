/*
 * Sends one analytics event for each Analytics intent and then emits Ignore, so the middleware
 * itself yields no state-changing intent. The helper calls run inside fromCallable, so they happen
 * on subscription. If a helper throws, the exception becomes a stream error instead of escaping
 * processIntent.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.features.menu.editable.domain.analytics.MenuScrollNavigationTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.analytics.UndeliveredMealsTrackingHelper
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject

class NoDeliveryAnalyticsMiddleware @Inject constructor(
  private val undeliveredMealsTrackingHelper: UndeliveredMealsTrackingHelper,
  private val menuScrollNavigationTrackingHelper: MenuScrollNavigationTrackingHelper,
  private val noDeliveryTrackingHelper: NoDeliveryTrackingHelper,
) : BaseMviMiddleware<NoDeliveryIntents.Analytics, NoDeliveryIntents, NoDeliveryState>() {

  override fun getFilterType(): Class<out NoDeliveryIntents.Analytics> =
    NoDeliveryIntents.Analytics::class.java

  override fun processIntent(
    intent: NoDeliveryIntents.Analytics,
    state: NoDeliveryState,
  ): Observable<NoDeliveryIntents> =
    Observable.fromCallable {
      // The WeekId is built for every intent, although only the menu scroll helper calls use it.
      // It pairs the screen's delivery date id with the subscription id.
      val weekId = WeekId(
        id = state.deliveryDateId,
        subscriptionId = state.subscriptionId,
      )
      when (intent) {
        is NoDeliveryIntents.Analytics.TrackSeeComingWeek -> {
          // This is the only event that takes its target week from the intent. The current week is
          // the delivery date held in state.
          noDeliveryTrackingHelper.sendSeeComingWeekTrackingEvent(
            subscriptionId = state.subscriptionId,
            currentWeek = state.deliveryDateId,
            week = intent.firstEditableWeekId,
          )
        }

        NoDeliveryIntents.Analytics.TrackAllMealsShown -> {
          // The all-meals and full-menu events both pass isDeliveryEditable as false.
          menuScrollNavigationTrackingHelper.sendAllMealsShownEvent(
            weekId = weekId,
            isDeliveryEditable = false,
          )
        }

        NoDeliveryIntents.Analytics.TrackFullMenuShown -> {
          menuScrollNavigationTrackingHelper.sendFullMenuShownEvent(
            weekId = weekId,
            isDeliveryEditable = false,
          )
        }

        NoDeliveryIntents.Analytics.TrackShowUndeliveredSectionClick -> {
          // Unlike TrackSeeComingWeek, both currentWeek and week are set to the same delivery date
          // from state.
          undeliveredMealsTrackingHelper.sendSeeUndeliveredMealsEvent(
            subscriptionId = state.subscriptionId,
            currentWeek = state.deliveryDateId,
            week = state.deliveryDateId,
          )
        }

        NoDeliveryIntents.Analytics.TrackFirstAddonShown -> {
          menuScrollNavigationTrackingHelper.sendFirstAddonShownEvent(weekId)
        }
      }
      // The branch results are discarded. The callable always returns Ignore once the chosen event
      // is sent.
      NoDeliveryIntents.Ignore
    }

  override fun getErrorHandler(throwable: Throwable): NoDeliveryIntents.Error =
    NoDeliveryIntents.Error(throwable)
}
