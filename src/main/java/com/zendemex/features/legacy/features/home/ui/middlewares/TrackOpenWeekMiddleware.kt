/*
 * Converts a TrackOpenWeek intent into analytics intents chosen by where the week was opened from.
 * Each click-source handler appends to a local list, which is then emitted in order. An empty list
 * completes without emitting anything.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents as Intent
import com.zendemex.features.legacy.features.home.ui.models.HomeState as State
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeDeliveriesDelegate.ClickSource
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class TrackOpenWeekMiddleware @Inject constructor() : BaseMviMiddleware<Intent.Internal.TrackOpenWeek, Intent, State>() {

    override fun getFilterType(): Class<Intent.Internal.TrackOpenWeek> = Intent.Internal.TrackOpenWeek::class.java

    override fun getErrorHandler(throwable: Throwable): Intent.Error = Intent.Error(throwable)

    override fun processIntent(
        intent: Intent.Internal.TrackOpenWeek,
        state: State
    ): Observable<Intent> {
        val intents = mutableListOf<Intent>()
        // The when has no else, so every ClickSource value must have a handler.
        when (intent.clickSource) {
            ClickSource.WEEK_ACTIONS_BUTTON -> proceedWeekActionsButtonClick(intents, intent)
            ClickSource.CALENDAR_ROW_BUTTON -> proceedCalendarRowButtonClick(intents, intent)
            ClickSource.LAYOUT -> proceedLayoutClick(intents, intent)
        }
        return Observable.fromIterable(intents)
    }

    private fun proceedWeekActionsButtonClick(intents: MutableList<Intent>, action: Intent.Internal.TrackOpenWeek) {
        intents.add(Intent.Analytics.ShowAllWeeksWithEditDeliveryActions.TrackSelectMeals(action.weekId))
    }

    /**
     * Emits at most one intent. An UltimateUnpause status logs the unpause select button click and
     * is excluded from the header-action event. Paused or Donated log nothing. Any other status
     * logs TrackDeliveryHeaderActionButtonClick with that status.
     */
    private fun proceedCalendarRowButtonClick(intents: MutableList<Intent>, action: Intent.Internal.TrackOpenWeek) {
        if (action.isUltimateUnpauseApplicable) {
            // Unlike the other events in this class, this one also carries the subscription id.
            intents.add(Intent.Analytics.LogUltimateUnpauseSelectButtonClicked(WeekId(action.weekId, action.subscriptionId)))
        }
        if (action.deliveryStatus !is DeliveryStatus.Paused && action.deliveryStatus !is DeliveryStatus.Donated && action.deliveryStatus !is DeliveryStatus.UltimateUnpause) {
            intents.add(Intent.Analytics.TrackDeliveryHeaderActionButtonClick(action.deliveryStatus))
        }
    }

    private fun proceedLayoutClick(intents: MutableList<Intent>, action: Intent.Internal.TrackOpenWeek) {
        intents.add(Intent.Analytics.LogOpenWeekLayoutClick(action.weekId, action.deliveryStatus))
    }

    private val Intent.Internal.TrackOpenWeek.isUltimateUnpauseApplicable: Boolean
        get() = deliveryStatus is DeliveryStatus.UltimateUnpause

}
