/*
 * Builds the screen's texts when LoadInitialData arrives. The dialog title comes from a use case
 * keyed by subscription and delivery date, and is then passed through the title mapper. The day,
 * window and button labels come from fixed localisation keys through StringProvider. Everything is
 * emitted together as one SetTexts intent.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares

import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.domain.usecases.GetDialogTitleForUltimateUnpauseUseCase
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.mapper.UltimateUnpauseChangeDeliveryDateTitleMapper
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class SetTextsMiddleware @Inject constructor(
    private val getDialogTitleForUltimateUnpauseUseCase: GetDialogTitleForUltimateUnpauseUseCase,
    private val stringProvider: StringProvider,
    private val titleMapper: UltimateUnpauseChangeDeliveryDateTitleMapper
) : BaseMviMiddleware<
    UltimateUnpauseChangeDeliveryDateIntents.LoadInitialData,
    UltimateUnpauseChangeDeliveryDateIntents,
    UltimateUnpauseChangeDeliveryDateState>() {

    /**
     * Declares LoadInitialData as the intent type this middleware handles. Other middlewares may
     * handle the same intent for other data.
     */
    override fun getFilterType(): Class<UltimateUnpauseChangeDeliveryDateIntents.LoadInitialData> =
        UltimateUnpauseChangeDeliveryDateIntents.LoadInitialData::class.java

    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseChangeDeliveryDateIntents.Error =
        UltimateUnpauseChangeDeliveryDateIntents.Error(throwable)

    /**
     * The state argument is not read. The texts depend only on the intent's subscriptionId and
     * deliveryDateId.
     */
    override fun processIntent(
        intent: UltimateUnpauseChangeDeliveryDateIntents.LoadInitialData,
        state: UltimateUnpauseChangeDeliveryDateState
    ): Observable<UltimateUnpauseChangeDeliveryDateIntents> {
        // The use case result is converted with toObservable, so a SetTexts intent is emitted for
        // each title it produces. If it emits none, no texts are set, and a failure goes to
        // getErrorHandler's Error intent.
        return getDialogTitleForUltimateUnpauseUseCase.get(
            GetDialogTitleForUltimateUnpauseUseCase.Params(
                subscriptionId = intent.subscriptionId,
                deliveryDateId = intent.deliveryDateId
            )
        ).toObservable().map { title ->
            UltimateUnpauseChangeDeliveryDateIntents.SetTexts(
                title = titleMapper.apply(title),
                days = stringProvider.getString("ultimate.unpause.change.delivery.date.days.title"),
                windows = stringProvider.getString("ultimate.unpause.change.delivery.date.windows.title"),
                backButton = stringProvider.getString("ultimate.unpause.change.delivery.date.back.button.text"),
                orderButton = stringProvider.getString("ultimate.unpause.change.delivery.date.order.button.text")
            )
        }
    }

    companion object
}
