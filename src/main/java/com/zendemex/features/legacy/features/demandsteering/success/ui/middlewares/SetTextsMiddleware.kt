/*
 * On LoadData, this loads the permanent-switch flag and the delivery date for the subscription and
 * delivery date ids carried by the intent, then pairs them. The confirmation mapper turns that
 * pair, together with the all-deliveries flag, into a SetTexts intent. Failures become an Error
 * intent.
 */
package com.zendemex.features.legacy.features.demandsteering.success.ui.middlewares

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.domain.IsPermanentSwitchEnabledUseCase
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessIntents
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessIntents.LoadData
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessIntents.SetTexts
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessState
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.RescheduleConfirmationUiModelMapper
import com.zendemex.rx.extensions.pair
import com.zendemex.support.mvi.BaseMviMiddleware
import javax.inject.Inject

import io.reactivex.rxjava3.core.Observable

class SetTextsMiddleware @Inject constructor(
    private val rescheduleConfirmationUiModelMapper: RescheduleConfirmationUiModelMapper,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val isPermanentSwitchEnabledUseCase: IsPermanentSwitchEnabledUseCase
) : BaseMviMiddleware<LoadData, DemandSteeringSuccessIntents, DemandSteeringSuccessState>() {
    override fun getFilterType(): Class<LoadData> {
        return LoadData::class.java
    }

    override fun getErrorHandler(throwable: Throwable): DemandSteeringSuccessIntents.Error {
        return DemandSteeringSuccessIntents.Error(throwable)
    }

    override fun processIntent(
        intent: LoadData,
        state: DemandSteeringSuccessState
    ): Observable<DemandSteeringSuccessIntents> {
        // Ids are read from the intent's arguments, not from the current state, so the texts match
        // the data the intent was sent with.
        val subscriptionId = intent.arguments.subscriptionId
        val deliveryDateId = intent.arguments.deliveryDateId

        val isPermanentSwitchEnabled =
            isPermanentSwitchEnabledUseCase.get(
                IsPermanentSwitchEnabledUseCase.Params(subscriptionId, deliveryDateId)
            )
                .toObservable()

        // zip pairs the n-th items of both sources, so a SetTexts is emitted only once both have
        // produced a value. The number of results is bounded by whichever source emits fewer, and
        // if either source fails, the zipped stream fails with it.
        return Observable.zip(
            isPermanentSwitchEnabled,
            getDeliveryDateUseCase.observe(
                GetDeliveryDateUseCase.Params(
                    subscriptionId,
                    deliveryDateId
                )
            ),
            pair()
        ).map { (isPermanentSwitchEnabled, deliveryDate) ->
            SetTexts(
                rescheduleConfirmationUiModelMapper.apply(
                    isPermanentSwitchEnabled, intent.arguments.isForAllDeliveries, deliveryDate
                )
            )
        }
    }
}
