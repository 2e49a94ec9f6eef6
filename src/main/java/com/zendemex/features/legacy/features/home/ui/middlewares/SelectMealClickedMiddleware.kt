/*
 * Decides where a select-meals click on the home screen leads. With the weekly navigation
 * experiment on, the click opens either the storefront or a single delivery. A storefront open is
 * paired with a TrackOpenWeek intent, which TrackOpenWeekMiddleware turns into analytics. With the
 * experiment off, the click becomes one OpenSingleWeek intent carrying the click source translated
 * to the adapter delegate's ClickSource. Both feature checks are invoked on every click, not
 * cached.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents as Intent
import com.zendemex.features.legacy.features.home.ui.models.HomeState as State
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeDeliveriesDelegate.ClickSource
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel.Type.SelectMeals
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class SelectMealClickedMiddleware @Inject constructor(
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
    private val isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled
) : BaseMviMiddleware<Intent.SelectMealsClicked, Intent, State>() {

    override fun getFilterType(): Class<Intent.SelectMealsClicked> = Intent.SelectMealsClicked::class.java

    override fun getErrorHandler(throwable: Throwable): Intent.Error = Intent.Error(throwable)

    override fun processIntent(
        intent: Intent.SelectMealsClicked,
        state: State
    ): Observable<Intent> {
        return if (isWeeklyNavigationExperimentEnabled()) {
            handleWeeklyNavigationEnabled(intent)
        } else {
            openSingleWeekListener(intent.data.weekId, intent.data.deliveryStatus, intent.data.clickSource, intent.subscriptionId)
        }
    }

    /**
     * Branch order matters. A week actions button click always goes to the storefront tagged
     * WEEK_ACTIONS_BUTTON, even when the React journey is off. Any other source reaches the
     * storefront, tagged LAYOUT, only with the React journey on, so a calendar row click is
     * tracked as LAYOUT. Otherwise ShowSingleDelivery is emitted with no tracking intent.
     */
    private fun handleWeeklyNavigationEnabled(action: Intent.SelectMealsClicked): Observable<Intent> {
        return when {
            action.data.clickSource == SelectMeals.ClickSource.WEEK_ACTIONS_BUTTON ->
                createStoreFrontWithTracking(action, ClickSource.WEEK_ACTIONS_BUTTON)

            isReactActiveJourneyEnabled() ->
                createStoreFrontWithTracking(action, ClickSource.LAYOUT)

            else ->
                Observable.just(Intent.Internal.ShowSingleDelivery(action.data.weekId))
        }
    }

    /**
     * Emits the storefront intent first and the tracking intent second; the delivery type is
     * always ACTIVE.
     */
    private fun createStoreFrontWithTracking(
        action: Intent.SelectMealsClicked,
        clickSource: ClickSource
    ): Observable<Intent> = Observable.just(
        Intent.Internal.ShowStoreFront(action.subscriptionId, action.data.weekId),
        Intent.Internal.TrackOpenWeek(
            deliveryType = HomeDeliveryUiModel.DeliveryType.ACTIVE,
            clickSource = clickSource,
            deliveryStatus = action.data.deliveryStatus,
            weekId = action.data.weekId,
            subscriptionId = action.subscriptionId
        )
    )

    private fun openSingleWeekListener(
        weekId: String,
        deliveryStatus: DeliveryStatus,
        layoutClickSource: SelectMeals.ClickSource,
        subscriptionId: String
    ): Observable<Intent> {

        // One-to-one translation between the two ClickSource enums. The when has no else, so a new
        // SelectMeals source must be mapped here.
        val clickSource = when (layoutClickSource) {
            SelectMeals.ClickSource.CALENDAR_ROW_BUTTON -> ClickSource.CALENDAR_ROW_BUTTON
            SelectMeals.ClickSource.WEEK_ACTIONS_BUTTON -> ClickSource.WEEK_ACTIONS_BUTTON
            SelectMeals.ClickSource.LAYOUT -> ClickSource.LAYOUT
        }

        return Observable.just(
            Intent.Internal.OpenSingleWeek(
                deliveryType = HomeDeliveryUiModel.DeliveryType.ACTIVE,
                clickSource = clickSource,
                deliveryStatus = deliveryStatus,
                weekId = weekId,
                subscriptionId = subscriptionId
            )
        )
    }
}
