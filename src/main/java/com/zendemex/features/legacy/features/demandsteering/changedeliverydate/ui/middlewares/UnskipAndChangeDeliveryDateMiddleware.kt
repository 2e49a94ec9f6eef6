/*
 * Unskips a delivery and then moves it to the delivery option selected on the screen, reporting
 * progress as intents. processIntent reads the selected handle from state and chains
 * UnskipDeliveryAction.unskip with ChangeDeliveryDayUseCase. The single change result is then
 * mapped to loading and DateChanged intents. The change request only starts after the unskip
 * completes.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.middlewares

import javax.inject.Inject
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.domain.delivery.options.reschedule.ChangeDeliveryDayUseCase
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDeliveryDateTimeUiModel
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class UnskipAndChangeDeliveryDateMiddleware @Inject constructor(
    private val unskipDeliveryAction: UnskipDeliveryAction,
    private val changeDeliveryDayUseCase: ChangeDeliveryDayUseCase
) : BaseMviMiddleware<DemandSteeringChangeDeliveryDateIntents.ChangeDeliveryDate, DemandSteeringChangeDeliveryDateIntents, DemandSteeringChangeDeliveryDateState>() {
    override fun getFilterType(): Class<DemandSteeringChangeDeliveryDateIntents.ChangeDeliveryDate> =
        DemandSteeringChangeDeliveryDateIntents.ChangeDeliveryDate::class.java

    override fun getErrorHandler(throwable: Throwable): DemandSteeringChangeDeliveryDateIntents.Error {
        return DemandSteeringChangeDeliveryDateIntents.Error(throwable)
    }

    override fun processIntent(
        intent: DemandSteeringChangeDeliveryDateIntents.ChangeDeliveryDate,
        state: DemandSteeringChangeDeliveryDateState
    ): Observable<DemandSteeringChangeDeliveryDateIntents> {
        // With no selection, nothing is sent and no loading state is emitted; the intent resolves
        // straight to Ignore.
        val optionHandle = state.dateTimeUiModel.getSelectedHandle()
            ?: return Observable.just(DemandSteeringChangeDeliveryDateIntents.Ignore)

        // Destructuring follows the component order of ChangeDeliveryDate: subscription id first,
        // then delivery date id.
        val (subscriptionId, deliveryDateId) = intent
        // The unskip must finish before the date change is made; if it fails, the change is never
        // requested.
        val unskipAndChangeSingle = unskipDeliveryAction.unskip(deliveryDateId)
            .andThen(
                Single.defer {
                    changeDeliveryDayUseCase.get(
                        params = ChangeDeliveryDayUseCase.Params(
                            subscriptionId = subscriptionId,
                            deliveryDateId = deliveryDateId,
                            handle = optionHandle
                        )
                    )
                }
            )

        // Emits SetLoading(true) first, then SetLoading(false) and DateChanged once the change result
        // arrives. The result value itself is dropped.
        return unskipAndChangeSingle
            .toObservable()
            .switchMap<DemandSteeringChangeDeliveryDateIntents> {
                // Nothing in this chain catches errors, so a failure from either step reaches the
                // caller as an error instead of these two intents.
                Observable.just(
                    DemandSteeringChangeDeliveryDateIntents.SetLoading(false),
                    DemandSteeringChangeDeliveryDateIntents.DateChanged
                )
            }
            .startWithItem(DemandSteeringChangeDeliveryDateIntents.SetLoading(true))
    }

    // A selected time window wins over a selected day option.
    private fun ChangeDeliveryDateTimeUiModel.getSelectedHandle(): String? {
        // find returns the first selected entry, so if several are marked, the earliest in the
        // list wins; for example, a selected window "w1" with a selected day "d2" gives "w1", and
        // no selections at all give null.
        val selectedTimeWindows = timeWindows.find { it.isSelected }?.handle
        val selectedDaysOption = daysOptions.find { it.isSelected }?.handle
        return selectedTimeWindows ?: selectedDaysOption
    }
}
