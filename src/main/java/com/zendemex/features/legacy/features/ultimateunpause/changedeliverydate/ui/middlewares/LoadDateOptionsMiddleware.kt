/*
 * Loads the data the change-delivery-date screen starts from. The delivery date for the
 * subscription and week is observed as a stream, and the ultimate-unpause delivery options are
 * fetched for each value. Four intents then follow in a fixed order: the default delivery date,
 * the current delivery option's price in cents, the options list, and a SelectDate for the current
 * option's handle. SelectDate is always emitted after SetDateOptions, in the same burst.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.status.GetDeliveryOptionsForUltimateUnpauseUseCase
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadDateOptionsMiddleware @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryOptionsForUltimateUnpauseUseCase: GetDeliveryOptionsForUltimateUnpauseUseCase
) : BaseMviMiddleware<
    UltimateUnpauseChangeDeliveryDateIntents.LoadInitialData,
    UltimateUnpauseChangeDeliveryDateIntents,
    UltimateUnpauseChangeDeliveryDateState
>() {

    // Names LoadInitialData as the intent class this middleware filters for. The subscription and
    // week ids come from that intent, not from state.
    override fun getFilterType() = UltimateUnpauseChangeDeliveryDateIntents.LoadInitialData::class.java

    // Uses the same throwable-to-Error mapping as ChangeDeliveryDateMiddleware, so a load error
    // reaches the same ShowError branch of the effect handler.
    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseChangeDeliveryDateIntents.Error =
        UltimateUnpauseChangeDeliveryDateIntents.Error(throwable)

    // Emits no loading intent; the date's usual delivery day and fee, then its options with the
    // current slot chosen (so the days and slots show), arrive together.
    override fun processIntent(
        intent: UltimateUnpauseChangeDeliveryDateIntents.LoadInitialData,
        state: UltimateUnpauseChangeDeliveryDateState
    ): Observable<UltimateUnpauseChangeDeliveryDateIntents> {
        // Each date emitted by observe starts a new options request, and switchMap drops earlier
        // requests, so only the options for the latest date arrive.
        return getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(intent.subscriptionId, intent.deliveryDateId))
            .switchMap { deliveryDate ->
                getDeliveryOptionsForUltimateUnpauseUseCase.get(
                    GetDeliveryOptionsForUltimateUnpauseUseCase.Params(
                        subscriptionId = intent.subscriptionId,
                        deliveryDate = deliveryDate
                    )
                ).flatMapObservable { options ->
                    Observable.just<UltimateUnpauseChangeDeliveryDateIntents>(
                        UltimateUnpauseChangeDeliveryDateIntents.SetDefaultDeliveryDate(deliveryDate.defaultDeliveryDate),
                        UltimateUnpauseChangeDeliveryDateIntents.SetOldShippingFee(deliveryDate.deliveryOption.priceInCents),
                        UltimateUnpauseChangeDeliveryDateIntents.SetDateOptions(options),
                        UltimateUnpauseChangeDeliveryDateIntents.SelectDate(deliveryDate.deliveryOptionHandle)
                    )
                }
            }
    }
}
