/*
 * Turns each screen intent into a new state by copying the old one, so the previous state object
 * is never changed. Text, loading and option intents are handled here, while SelectDate is passed
 * to SelectDateReducer, which needs the options already stored by SetDateOptions. Intents that
 * only start side effects or navigation leave the state as it was. The when covers every intent
 * subtype without an else branch, so adding a new intent forces a decision here.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.reducers

import javax.inject.Inject
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.support.mvi.Reducer

class DemandSteeringChangeDeliveryDateReducer @Inject constructor(
    private val selectDateReducer: SelectDateReducer
) : Reducer<DemandSteeringChangeDeliveryDateState, DemandSteeringChangeDeliveryDateIntents> {

    override fun invoke(
        old: DemandSteeringChangeDeliveryDateState,
        intent: DemandSteeringChangeDeliveryDateIntents
    ): DemandSteeringChangeDeliveryDateState {

        // Each branch returns a full state. No branch resets fields it does not name, so values
        // from earlier intents carry over.
        return when (intent) {
            is DemandSteeringChangeDeliveryDateIntents.LoadInitialData -> {
                // Only the ids change. The loading flag, texts and any options already loaded stay
                // as they were.
                old.copy(
                    subscriptionId = intent.subscriptionId,
                    deliveryDateId = intent.deliveryDateId
                )
            }

            is DemandSteeringChangeDeliveryDateIntents.SetTexts -> {
                // The date-time panel shows once texts arrive.
                setText(old, intent)
            }

            is DemandSteeringChangeDeliveryDateIntents.SetDateOptions -> {
                // This stores the raw options only. The day and window models on the panel are
                // built later, when SelectDate arrives.
                setDateOptions(old, intent)
            }

            is DemandSteeringChangeDeliveryDateIntents.SelectDate -> {
                // This must run after SetDateOptions. With an empty options list, no window
                // matches, so the panel gets no time windows.
                selectDateReducer.invoke(old, intent)
            }

            is DemandSteeringChangeDeliveryDateIntents.Error -> {
                // Any error just hides the loader, and the title, options and panel keep their
                // last values.
                old.copy(isLoading = false)
            }

            is DemandSteeringChangeDeliveryDateIntents.SetLoading -> {
                old.copy(isLoading = intent.visible)
            }

            is DemandSteeringChangeDeliveryDateIntents.SetDefaultDeliveryDate -> {
                old.copy(oldDeliveryDate = intent.oldDeliveryDate)
            }

            // These intents return the same instance, so the screen sees no state change for them.
            DemandSteeringChangeDeliveryDateIntents.DateChanged,
            DemandSteeringChangeDeliveryDateIntents.Ignore,
            is DemandSteeringChangeDeliveryDateIntents.Analytics,
            is DemandSteeringChangeDeliveryDateIntents.OnCtaClicked,
            is DemandSteeringChangeDeliveryDateIntents.ChangeDeliveryDate,
            is DemandSteeringChangeDeliveryDateIntents.ShowPermanentSwitch-> {
                old // Nothing to do
            }
        }
    }

    private fun setText(
        state: DemandSteeringChangeDeliveryDateState,
        intent: DemandSteeringChangeDeliveryDateIntents.SetTexts
    ): DemandSteeringChangeDeliveryDateState {
        // The panel's other fields, such as price and day or window lists, are kept. Only its
        // titles and button labels are replaced.
        return state.copy(
            title = intent.title,
            dateTimeUiModel = state.dateTimeUiModel.copy(
                deliveryDaysTitle = intent.daysTitle,
                subTitleDate = intent.dateSubTitle,
                windowsTitle = intent.windowsTitle,
                cancelButtonText = intent.backButtonText,
                nextButtonText = intent.orderButtonText
            )
        )
    }

    private fun setDateOptions(
        state: DemandSteeringChangeDeliveryDateState,
        intent: DemandSteeringChangeDeliveryDateIntents.SetDateOptions,
    ): DemandSteeringChangeDeliveryDateState {
        // Arriving options end loading even if no SetLoading(false) is sent.
        return state.copy(
            isLoading = false,
            oneOffChangeOptions = intent.oneOffChangeOptions
        )
    }
}
