/*
 * Loads the first screen state for rescheduling a delivery and turns it into exactly one internal
 * event. The delivery date and the subscription are fetched in parallel, each cut to its first
 * emission, and zipped with the RTE plan flag. The date's handles then decide between emitting an
 * empty model and requesting day options for the mapper. Any failure along the way, including the
 * options request, becomes a LoadInitialDataError event instead of an error signal.
 */
package com.zendemex.feature.editdelivery.reschedule.ui.middleware

import com.zendemex.core.editdelivery.util.ErrorMessageMapper
import com.zendemex.core.planapi.repository.HasRtePlanProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.domain.delivery.options.reschedule.GetDeliveryOptionsForRescheduleUseCase
import com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper
import com.zendemex.feature.editdelivery.reschedule.ui.mapper.ChangeDeliveryDateTimeMapper
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryUiModel
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import kotlinx.coroutines.rx3.rxSingle
import javax.inject.Inject

/**
 * Holds only injected collaborators and no mutable state, so each LoadInitialData command runs
 * independently of earlier ones.
 */
class RescheduleDeliveryLoadInitialMiddleware @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getRescheduleDeliveryOptionsUseCase: GetDeliveryOptionsForRescheduleUseCase,
    private val changeDeliveryDateTimeMapper: ChangeDeliveryDateTimeMapper,
    private val errorMessageMapper: ErrorMessageMapper,
    private val hasRtePlanProvider: HasRtePlanProvider
) : SimpleMiddleware<RescheduleDeliveryCommand.LoadInitialData, RescheduleDeliveryEvent.Internal> {

    /**
     * Single.zip waits for both sources and fails as soon as either fails. The pair and the flag
     * are flattened into a Triple so the next step can destructure all three. The returned
     * Observable emits one event and completes.
     */
    override fun execute(command: RescheduleDeliveryCommand.LoadInitialData): Observable<RescheduleDeliveryEvent.Internal> =
        Single
            .zip(
                getDeliveryDateAndSubscription(command),
                getHasRtePlanAsSingle()
            ) { deliveryDateWithSubscription, hasRtePlan ->
                Triple(deliveryDateWithSubscription.first, deliveryDateWithSubscription.second, hasRtePlan)
            }
            .flatMap<RescheduleDeliveryEvent.Internal> { (deliveryDate, subscription, hasRtePlan) ->
                // Without valid handles no options can be requested, so an empty model is emitted
                if (deliveryDate.isAnyHandleInvalid()) {
                    // The cutoff date is forwarded here as well, so both branches carry it on the
                    // event.
                    Single.just(
                        RescheduleDeliveryEvent.Internal.InitialDataLoaded(
                            RescheduleDeliveryUiModel.EMPTY,
                            deliveryDate.cutoffDate
                        )
                    )
                } else {
                    // The current delivery option handle, the command title, the RTE flag and the
                    // cutoff date go to the mapper alongside the fetched day options. The cutoff
                    // date also travels on the event itself.
                    getDeliveryDayOptions(deliveryDate, subscription, command.utilizationFilter)
                        .map { dayOptions ->
                            RescheduleDeliveryEvent.Internal.InitialDataLoaded(
                                changeDeliveryDateTimeMapper.apply(
                                    deliveryDate.deliveryOptionHandle,
                                    dayOptions,
                                    command.title,
                                    hasRtePlan,
                                    deliveryDate.cutoffDate
                                ),
                                deliveryDate.cutoffDate
                            )
                        }
                }
            }
            .onErrorResumeNext { error ->
                val errorMessage = errorMessageMapper.apply(error)
                // Placed after flatMap, this catches errors from both fetches, the zip and the
                // options request alike, so subscribers see a LoadInitialDataError event rather
                // than onError.
                Single.just(RescheduleDeliveryEvent.Internal.LoadInitialDataError(errorMessage))
            }
            .toObservable()

    /**
     * firstOrError keeps only the first emission of each stream and turns a stream that completes
     * empty into a NoSuchElementException, which execute then maps to an error event. Both calls
     * use the subscription id from command.weekId.
     */
    private fun getDeliveryDateAndSubscription(command: RescheduleDeliveryCommand.LoadInitialData): Single<Pair<DeliveryDate, Subscription>> = Single.zip(
        getDeliveryDateUseCase
            .observe(GetDeliveryDateUseCase.Params(command.weekId.subscriptionId, command.weekId.id))
            .firstOrError(),
        singleSubscriptionRepository
            .getSubscription(command.weekId.subscriptionId, false)
            .firstOrError()
    ) { deliveryDate, subscription -> deliveryDate to subscription }

    /**
     * Builds the reschedule options request from the delivery date's id, product handle and option
     * handle, plus the subscription's shipping postcode. A null utilizationFilter is passed
     * through unchanged.
     */
    private fun getDeliveryDayOptions(
        deliveryDate: DeliveryDate,
        subscription: Subscription,
        utilizationFilter: DeliveryOneOffOptionsMapper.Filter?
    ): Single<List<DeliveryOneOffChangeDayOption>> = getRescheduleDeliveryOptionsUseCase.get(
        GetDeliveryOptionsForRescheduleUseCase.Params(
            deliveryDate.id,
            deliveryDate.productHandle,
            subscription.shippingAddress.postcode,
            deliveryDate.deliveryOptionHandle,
            utilizationFilter
        )
    )

    /**
     * One empty handle is enough, and only zero-length strings count, so a handle made of spaces
     * passes. Example: a date whose productFamilyHandle is empty but whose other handles are set
     * gives true.
     */
    private fun DeliveryDate.isAnyHandleInvalid(): Boolean =
        deliveryOptionHandle.isEmpty() || productFamilyHandle.isEmpty() || productHandle.isEmpty()

    /**
     * Bridges the suspending hasRtePlan call into a Single so it can be zipped with the Rx
     * streams; an exception thrown there fails the Single.
     */
    private fun getHasRtePlanAsSingle(): Single<Boolean> =
        rxSingle { hasRtePlanProvider.hasRtePlan() }
}
