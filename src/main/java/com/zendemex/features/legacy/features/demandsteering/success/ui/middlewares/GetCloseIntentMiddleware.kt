/*
 * When the close button is clicked, this decides how the success dialog closes. For an
 * all-deliveries change it closes at once. Otherwise it loads the delivery date and builds a
 * confirmation message from the old and new dates. The message template and the button label come
 * from the string provider by key, and the two date placeholders are filled with short-formatted
 * dates. Errors are wrapped into an Error intent.
 */
package com.zendemex.features.legacy.features.demandsteering.success.ui.middlewares

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessIntents
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessIntents.OnCloseButtonClicked
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessState
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.BaseMviMiddleware
import javax.inject.Inject

import io.reactivex.rxjava3.core.Observable

class GetCloseIntentMiddleware @Inject constructor(
    private val stringProvider: StringProvider,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val deliveryFormatter: DeliveryFormatter
) : BaseMviMiddleware<OnCloseButtonClicked, DemandSteeringSuccessIntents, DemandSteeringSuccessState>() {

    override fun getFilterType(): Class<OnCloseButtonClicked> {
        return OnCloseButtonClicked::class.java
    }

    override fun getErrorHandler(throwable: Throwable): DemandSteeringSuccessIntents.Error {
        return DemandSteeringSuccessIntents.Error(throwable)
    }

    override fun processIntent(
        intent: OnCloseButtonClicked,
        state: DemandSteeringSuccessState
    ): Observable<DemandSteeringSuccessIntents> {
        // The all-deliveries case needs no lookup and emits a single plain close intent.
        return if (state.arguments.isForAllDeliveries) {
            Observable.just(DemandSteeringSuccessIntents.CloseDialog)
        } else {
            // Each emission of the delivery date lookup becomes one close-with-message intent. The
            // old date comes from the screen arguments, while the new one is the loaded default
            // delivery date.
            getDeliveryDateUseCase.observe(
                GetDeliveryDateUseCase.Params(
                    subscriptionId = state.arguments.subscriptionId,
                    deliveryDateId = state.arguments.deliveryDateId
                )
            ).map {
                val message = getSuccessConfirmationMessage(state.arguments.oldDeliveryDate, it.defaultDeliveryDate)
                val buttonText = stringProvider.getString(RESCHEDULE_CONFIRMATION_BUTTON_TEXT)
                DemandSteeringSuccessIntents.CloseDialogWithMessage(message, buttonText)
            }
        }
    }

    private fun getSuccessConfirmationMessage(oldDate: String, newDate: String): String {
        val deliveryDateOld = deliveryFormatter.formatDateShort(oldDate)
        val deliveryDateNew = deliveryFormatter.formatDateShort(newDate)
        // Every occurrence of each placeholder is replaced, and a template without a placeholder
        // is left as it is. For a template "from [DELIVERY_DATE] to [NEW_DATE]" with short dates A
        // and B, the result is "from A to B".
        return stringProvider.getString(RESCHEDULE_CONFIRMATION_MESSAGE)
            .replace(DELIVERY_DATE_PLACEHOLDER, deliveryDateOld)
            .replace(NEW_DATE_PLACEHOLDER, deliveryDateNew)
    }

    companion object {
        private const val RESCHEDULE_CONFIRMATION_BUTTON_TEXT = "reschedule.confirmation.buttonText"
        private const val RESCHEDULE_CONFIRMATION_MESSAGE = "reschedule.confirmation.message"
        private const val DELIVERY_DATE_PLACEHOLDER = "[DELIVERY_DATE]"
        private const val NEW_DATE_PLACEHOLDER = "[NEW_DATE]"
    }
}
