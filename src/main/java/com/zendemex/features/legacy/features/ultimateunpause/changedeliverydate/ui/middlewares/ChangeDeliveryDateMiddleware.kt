/*
 * Handles a ChangeDeliveryDate intent by moving the delivery to the option the user selected. It
 * reads the selected handle from state and asks GetPatchForUltimateUnpauseUseCase for a patch. The
 * patch's delivery and cutoff dates then go, with the same handle and ids, into
 * UpdateDeliveryAndStatusUseCase, and its result is reported as a DateChanged intent.
 * SetLoading(true) is emitted ahead of that chain, and getErrorHandler turns a throwable into an
 * Error intent.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares

import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.domain.usecases.GetPatchForUltimateUnpauseUseCase
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.domain.usecases.UpdateDeliveryAndStatusUseCase
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDeliveryDateTimeUiModel
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ChangeDeliveryDateMiddleware @Inject constructor(
    private val updateDeliveryAndStatusUseCase: UpdateDeliveryAndStatusUseCase,
    private val getPatchForUltimateUnpauseUseCase: GetPatchForUltimateUnpauseUseCase
) : BaseMviMiddleware<
    UltimateUnpauseChangeDeliveryDateIntents.ChangeDeliveryDate,
    UltimateUnpauseChangeDeliveryDateIntents,
    UltimateUnpauseChangeDeliveryDateState
>() {

    // Names ChangeDeliveryDate as the intent class this middleware filters for.
    override fun getFilterType() = UltimateUnpauseChangeDeliveryDateIntents.ChangeDeliveryDate::class.java

    // Uses the same mapping as LoadDateOptionsMiddleware; the effect handler turns the resulting
    // Error intent into ShowError.
    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseChangeDeliveryDateIntents.Error =
        UltimateUnpauseChangeDeliveryDateIntents.Error(throwable)

    // The second use case starts only after the patch arrives, because it needs the patch's
    // deliveryDate and cutoffDate. DateChanged carries the value returned by the update, which
    // NavigateToSuccessEffectHandler later receives.
    override fun processIntent(
        intent: UltimateUnpauseChangeDeliveryDateIntents.ChangeDeliveryDate,
        state: UltimateUnpauseChangeDeliveryDateState
    ): Observable<UltimateUnpauseChangeDeliveryDateIntents> {
        // With nothing selected, only Ignore is emitted: neither use case runs and no SetLoading
        // appears. For example, window handle w1 and day handle d2 both selected give w1. No
        // window selected with d2 selected gives d2.
        val newDeliveryHandle = getSelectedHandle(state.dateTimeUiModel) ?: return Observable.just(
            UltimateUnpauseChangeDeliveryDateIntents.Ignore
        )

        // update delivery
        return getPatchForUltimateUnpauseUseCase.get(
            GetPatchForUltimateUnpauseUseCase.Params(
                intent.subscriptionId,
                intent.deliveryDateId,
                newDeliveryHandle
            )
        ).flatMap {
            // update delivery and status
            updateDeliveryAndStatusUseCase.get(
                UpdateDeliveryAndStatusUseCase.Params(
                    subscriptionId = intent.subscriptionId,
                    deliveryOption = newDeliveryHandle,
                    weekId = intent.deliveryDateId,
                    deliveryDate = it.deliveryDate,
                    cutoffDate = it.cutoffDate
                )
            )
        }.toObservable()
            .flatMap<UltimateUnpauseChangeDeliveryDateIntents> { deliveryDate ->
                Observable.just(UltimateUnpauseChangeDeliveryDateIntents.DateChanged(deliveryDate))
            }
            .startWithItem(
                UltimateUnpauseChangeDeliveryDateIntents.SetLoading(true)
            )
    }

    // A selected time window wins over a selected day
    private fun getSelectedHandle(uiModel: ChangeDeliveryDateTimeUiModel): String? =
        uiModel.timeWindows.find { it.isSelected }?.handle
            ?: uiModel.daysOptions.find { it.isSelected }?.handle
}
