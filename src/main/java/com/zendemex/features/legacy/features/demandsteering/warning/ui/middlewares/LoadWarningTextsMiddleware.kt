/*
 * Reacts only to LoadInitialData. It reads the week's delivery once, formats its current day and
 * slot, and answers with two intents: the day to keep as the old delivery date, and the warning's
 * localised texts. Any error in the chain becomes an Error intent carrying the throwable through
 * getErrorHandler.
 */
package com.zendemex.features.legacy.features.demandsteering.warning.ui.middlewares

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningIntents
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningState
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * On LoadInitialData, reads the week's delivery and gives the warning's texts (the busy day and slot in its
 * message) and the day the delivery is on now.
 */
class LoadWarningTextsMiddleware @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: StringProvider,
) : BaseMviMiddleware<DemandSteeringWarningIntents.LoadInitialData, DemandSteeringWarningIntents, DemandSteeringWarningState>() {

    /**
     * The intent class this middleware handles, matching its first type parameter.
     */
    override fun getFilterType() = DemandSteeringWarningIntents.LoadInitialData::class.java

    override fun getErrorHandler(throwable: Throwable) = DemandSteeringWarningIntents.Error(throwable)

    /**
     * take(1) keeps only the first delivery date the use case emits and then completes the stream.
     * Later updates of the same delivery therefore do not send the texts again.
     */
    override fun processIntent(
        intent: DemandSteeringWarningIntents.LoadInitialData,
        state: DemandSteeringWarningState
    ): Observable<DemandSteeringWarningIntents> =
        getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(intent.subscriptionId, intent.deliveryDateId))
            .take(1)
            .flatMap { date ->
                val dateTime = deliveryFormatter.formatDateShortWithTimeSlot(
                    date.defaultDeliveryDate,
                    date.deliveryOption.deliveryFrom,
                    date.deliveryOption.deliveryTo,
                )
                // UpdateOldDeliveryDate is emitted before SetTexts. The message gets the formatted
                // day and slot in place of DATE_PLACEHOLDER. The two buttons offer picking another
                // day and keeping the current day.
                Observable.just<DemandSteeringWarningIntents>(
                    DemandSteeringWarningIntents.UpdateOldDeliveryDate(date.defaultDeliveryDate),
                    DemandSteeringWarningIntents.SetTexts(
                        title = stringProvider.getString(TITLE_KEY),
                        subTitle = stringProvider.getString(MESSAGE_KEY).replace(DATE_PLACEHOLDER, dateTime),
                        positiveButtonText = stringProvider.getString(PICK_ANOTHER_DAY_KEY),
                        closeButtonText = stringProvider.getString(KEEP_DAY_KEY),
                    ),
                )
            }

    /**
     * String keys for the warning. DATE_PLACEHOLDER is the token in the message that replace
     * fills; a message without it stays as it is.
     */
    private companion object {
        const val TITLE_KEY = "reschedule.demandsteering.warning.title"
        const val MESSAGE_KEY = "reschedule.demandsteering.warning.message"
        const val PICK_ANOTHER_DAY_KEY = "reschedule.demandsteering.warning.pickAnotherDay"
        const val KEEP_DAY_KEY = "reschedule.demandsteering.warning.keepDay"
        const val DATE_PLACEHOLDER = "[DELIVERY_DATE]"
    }
}
