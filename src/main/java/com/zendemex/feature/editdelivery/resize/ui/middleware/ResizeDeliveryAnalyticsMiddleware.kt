/*
 * Handles the confirm-resize command by pricing two boxes and reporting the click. It prices the
 * box as currently scheduled for the week and the box at the newly chosen size, and joins both
 * with the week's tracking data. It then passes the first calculated product handle of each box to
 * the tracking helper. The stream emits no events: it completes after the helper call, and an
 * error from any source ends it with that error.
 */
package com.zendemex.feature.editdelivery.resize.ui.middleware

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.editdelivery.domain.model.EditDeliveryInfo
import com.zendemex.core.editdelivery.domain.usecase.CalculateBoxPriceUseCase
import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryTrackingUseCase
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.toDeliveryDateParams
import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog.EditDeliveryTrackingHelper
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryCommand
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Holds no state of its own, so each command starts an independent stream over the injected use
 * cases.
 */
internal class ResizeDeliveryAnalyticsMiddleware(
    private val editDeliveryTrackingHelper: EditDeliveryTrackingHelper,
    private val getEditDeliveryTrackingUseCase: GetEditDeliveryTrackingUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val calculateBoxPriceUseCase: CalculateBoxPriceUseCase
) : SimpleMiddleware<ResizeDeliveryCommand.Analytics.SendConfirmResizeClicked, ResizeDeliveryEvent.Internal> {

    override fun execute(command: ResizeDeliveryCommand.Analytics.SendConfirmResizeClicked) =
        sendConfirmClickEvent(command.entryPoint, command.weekId, command.selectedPeopleOption, command.selectedMealsOption)

    /**
     * volume receives the handle of the currently scheduled box and changedSize the handle of the
     * selected size. currentYearWeek comes from the clock at send time, not from weekId.
     */
    private fun sendConfirmClickEvent(
        entryPoint: EditDeliveryRoute.EntryPoint,
        weekId: WeekId,
        numberOfPeople: Int,
        numberOfMeals: Int
    ): Observable<ResizeDeliveryEvent.Internal> {
        // Single.zip waits for all three sources, so tracking happens only once both prices and
        // the tracking data have arrived. A failure in any of them fails the whole chain. The
        // later first() calls throw when a calculation has no products, which also ends the stream
        // with an error.
        return Single
            .zip(
                // price of the box as it is currently scheduled
                getDeliveryDateUseCase.observe(weekId.toDeliveryDateParams())
                    .firstOrError()
                    .flatMap {
                        // Runs on the first delivery-date emission only, because firstOrError
                        // takes one item and errors if the stream completes empty. The current
                        // price uses that delivery's stored box specs.
                        calculateBoxPrice(
                            weekId,
                            it.boxSpecs.meals,
                            it.boxSpecs.numberOfPeople
                        )
                    },
                // price of the box with the newly selected size
                calculateBoxPrice(
                    weekId,
                    numberOfMeals,
                    numberOfPeople
                ),
                getEditDeliveryTrackingUseCase.get(weekId)
            ) { current: CalculationInfo, changed: CalculationInfo, tracking: EditDeliveryInfo.Tracking ->
                Triple(current, changed, tracking)
            }
            .map { (current, changed, tracking) ->
                Triple(
                    current.calculatedProducts.first().handle,
                    changed.calculatedProducts.first().handle,
                    tracking
                )
            }
            .flatMapCompletable { (volume, changedSize, tracking) ->
                editDeliveryTrackingHelper.sendResizeConfirmClickEvent(
                    subscriptionId = weekId.subscriptionId,
                    currentYearWeek = HFCalendar.YearWeek.now().toString(),
                    volume = volume,
                    customerId = tracking.customerId,
                    boxReceived = tracking.boxReceived,
                    weekId = weekId.id,
                    changedSize = changedSize,
                    entryPoint = entryPoint,
                    weekStatus = tracking.weekStatus
                )
                // The helper is called synchronously inside the lambda. Returning an
                // already-completed Completable ends the chain right after it, so toObservable
                // yields an Observable with no items.
                Completable.complete()
            }
            .toObservable()
    }

    /**
     * Takes meals before people, which is the reverse of the command's field order. Callers must
     * pass the arguments in this order, or the two counts are swapped in the price request.
     */
    private fun calculateBoxPrice(weekId: WeekId, numberOfMeals: Int, numberOfPeople: Int): Single<CalculationInfo> {
        // Wraps the use case so both zipped prices are built the same way and differ only in the
        // counts passed.
        return calculateBoxPriceUseCase.get(
            CalculateBoxPriceUseCase.Params(
                weekId,
                numberOfMeals,
                numberOfPeople
            )
        )
    }
}
