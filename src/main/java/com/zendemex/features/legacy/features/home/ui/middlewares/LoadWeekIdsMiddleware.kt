/*
 * Turns a request for some week indexes into per-week loading intents, driven by the delivery
 * dates that the subscription use case emits. processIntent observes the use case, and for each
 * emission mapHomeDeliveryIntents picks the dates at the requested indexes. It compares their ids
 * with loadedWeekIds, which this instance keeps across calls. Only when that selection changes
 * does updateDisplayedWeeks replace the remembered ids and emit the load, hide, header and
 * tracking intents; an unchanged selection yields Ignored.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.features.home.domain.usecase.GetHomeDeliveryDatesBasedOnSubscriptionUseCase
import com.zendemex.features.legacy.features.home.domain.usecase.GetHomeDeliveryDatesBasedOnSubscriptionUseCase.DeliveryDateType
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadWeekIdsMiddleware @Inject constructor(
    private val getHomeDeliveryDatesBasedOnSubscriptionUseCase: GetHomeDeliveryDatesBasedOnSubscriptionUseCase
) : BaseMviMiddleware<HomeIntents.Internal.LoadDeliveriesWeeks, HomeIntents, HomeState>() {

    /**
     * Ids of the weeks last emitted for loading. The set keeps insertion order, so the tracking
     * snapshot follows date order.
     */
    private val loadedWeekIds = mutableSetOf<String>()

    override fun getFilterType() = HomeIntents.Internal.LoadDeliveriesWeeks::class.java

    override fun processIntent(
        intent: HomeIntents.Internal.LoadDeliveriesWeeks,
        state: HomeState
    ): Observable<HomeIntents> {
        return getHomeDeliveryDatesBasedOnSubscriptionUseCase.observe(
            params = GetHomeDeliveryDatesBasedOnSubscriptionUseCase.Params(
                subscriptionId = state.subscriptionId,
                isActiveSubscription = intent.isSubscriptionActive
            )
        ).flatMap { deliveryDateType ->
            if (deliveryDateType is DeliveryDateType.CancelledSubscription && deliveryDateType.deliveryDates.isEmpty()) {
                // A cancelled subscription with no dates emits Ignored, so no header intent is
                // sent in that case.
                Observable.just(HomeIntents.Ignored)
            } else {
                mapHomeDeliveryIntents(deliveryDateType.deliveryDates, intent)
            }
        }
    }

    private fun mapHomeDeliveryIntents(
        allDeliveryDates: List<DeliveryDate>,
        intent: HomeIntents.Internal.LoadDeliveriesWeeks
    ): Observable<HomeIntents> {
        // The result keeps list order, not weekIndexes order, and drops indexes past the end:
        // dates [A, B] with indexes [0, 1, 2] give [A, B].
        val deliveryDatesToShow = allDeliveryDates.filterIndexed { index, _ -> index in intent.weekIndexes }

        return when {
            // The selection counts as changed when the counts differ or any shown id is not
            // remembered, e.g. [A, B] against an empty set. An identical selection from a repeated
            // emission falls through to Ignored.
            deliveryDatesToShow.verifyAgainstLoadedWeeks(loadedWeekIds) -> updateDisplayedWeeks(
                allDeliveryDates,
                deliveryDatesToShow,
                intent
            )
            // Reached only when nothing is selected and nothing was loaded before, since a
            // non-empty remembered set would differ in size.
            deliveryDatesToShow.isEmpty() -> hideDeliveriesHeader()
            else -> Observable.just(HomeIntents.Ignored)
        }
    }

    private fun updateDisplayedWeeks(
        allDeliveryDates: List<DeliveryDate>,
        deliveryDatesToShow: List<DeliveryDate>,
        intent: HomeIntents.Internal.LoadDeliveriesWeeks
    ): Observable<HomeIntents> {
        return with(loadedWeekIds) {
            // The set is replaced, not merged, so the next comparison is against exactly this
            // selection.
            clear()
            addAll(deliveryDatesToShow.map { it.id })
            // Continuing the example, this emits LoadMenu and LoadDeliveryStatus for 0/A and 1/B,
            // then HideWeek(2), TrackFutureWeeks, ShowDeliveriesHeader, and TrackIfExists with [A,
            // B]. The toList() call copies the set that was just filled.
            Observable.fromIterable(
                allDeliveryDates.createIntentsForDeliveryDates(intent.weekIndexes) +
                    HomeIntents.Internal.ShowDeliveriesHeader +
                    HomeIntents.Analytics.FirstNonActionableWeek.TrackIfExists(deliveryDateIdsOnScreen = toList())
            )
        }
    }

    private fun hideDeliveriesHeader(): Observable<HomeIntents> = Observable.just(HomeIntents.Internal.HideDeliveriesHeader)

    // True when the weeks to show differ from the ones already loaded
    private fun List<DeliveryDate>.verifyAgainstLoadedWeeks(loadedWeekIds: Set<String>) =
        size != loadedWeekIds.size ||
            (isNotEmpty() && any { it.id !in loadedWeekIds })

    private fun List<DeliveryDate>.createIntentsForDeliveryDates(
        weekIndexes: List<Int>
    ): List<HomeIntents> = buildList {
        weekIndexes.forEach { index ->
            if (this@createIntentsForDeliveryDates.size > index) {
                // The index is read only when it lies inside the list; otherwise that week slot
                // gets HideWeek.
                val weekId = this@createIntentsForDeliveryDates[index].id
                add(HomeIntents.Internal.LoadMenu(index, weekId))
                add(HomeIntents.Internal.LoadDeliveryStatus(index, weekId))
            } else {
                add(HomeIntents.Internal.HideWeek(index))
            }
        }
        // TrackFutureWeeks receives every date, not only the selected ones.
        add(HomeIntents.Internal.TrackFutureWeeks(this@createIntentsForDeliveryDates))
    }

    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)
}
