/*
 * Routes every screen intent to a state update. A date selection is delegated to
 * SelectDateReducer, while text, option, loading, default-date and fee intents copy their values
 * into state. An error only turns loading off. Loading, analytics, button-event, date-changed and
 * change-request intents return the old state unchanged, so any work they trigger happens outside
 * this reducer. Because the when is used as an expression with no else, every new intent type
 * needs its own branch here.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.reducers

import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

class UltimateUnpauseChangeDeliveryDateReducer @Inject constructor(
    private val selectDateReducer: SelectDateReducer
) : Reducer<UltimateUnpauseChangeDeliveryDateState, UltimateUnpauseChangeDeliveryDateIntents> {
    override fun invoke(
        old: UltimateUnpauseChangeDeliveryDateState,
        intent: UltimateUnpauseChangeDeliveryDateIntents
    ): UltimateUnpauseChangeDeliveryDateState = when (intent) {
        UltimateUnpauseChangeDeliveryDateIntents.Ignore -> old
        is UltimateUnpauseChangeDeliveryDateIntents.LoadInitialData -> old
        is UltimateUnpauseChangeDeliveryDateIntents.SetDateOptions -> setDateOptions(old, intent)
        is UltimateUnpauseChangeDeliveryDateIntents.SetTexts -> setText(old, intent)
        is UltimateUnpauseChangeDeliveryDateIntents.SetLoading -> setLoading(old, intent)
        is UltimateUnpauseChangeDeliveryDateIntents.Analytics -> old
        is UltimateUnpauseChangeDeliveryDateIntents.SendOrderNowClickedEvents -> old
        is UltimateUnpauseChangeDeliveryDateIntents.SendCancelClickedEvents -> old
        is UltimateUnpauseChangeDeliveryDateIntents.Error -> setLoading(old, UltimateUnpauseChangeDeliveryDateIntents.SetLoading(false))
        is UltimateUnpauseChangeDeliveryDateIntents.SelectDate -> selectDateReducer.invoke(old, intent)
        is UltimateUnpauseChangeDeliveryDateIntents.SetDefaultDeliveryDate -> updateDefaultDeliveryDate(old, intent.oldDeliveryDate)
        is UltimateUnpauseChangeDeliveryDateIntents.SetOldShippingFee -> old.copy(oldShippingFee = intent.oldShippingFee)
        is UltimateUnpauseChangeDeliveryDateIntents.DateChanged -> old
        is UltimateUnpauseChangeDeliveryDateIntents.ChangeDeliveryDate -> old
        is UltimateUnpauseChangeDeliveryDateIntents.UnlockMissingDeliveryAfterPlanSettingsReschedule.Analytics -> old
    }

    /**
     * Keeps the first non-empty date, so a later SetDefaultDeliveryDate cannot overwrite it; an
     * empty incoming date leaves the field empty, so a later intent can still fill it.
     */
    private fun updateDefaultDeliveryDate(
        old: UltimateUnpauseChangeDeliveryDateState,
        oldDeliveryDate: String
    ): UltimateUnpauseChangeDeliveryDateState {
        return if (old.oldDeliveryDate.isNotEmpty()) {
            old
        } else {
            old.copy(oldDeliveryDate = oldDeliveryDate)
        }
    }

    private fun setLoading(
        old: UltimateUnpauseChangeDeliveryDateState,
        intent: UltimateUnpauseChangeDeliveryDateIntents.SetLoading
    ): UltimateUnpauseChangeDeliveryDateState = old.copy(isLoading = intent.visible)

    /**
     * The texts are split: one becomes the top-level title, and the rest go into the date/time UI
     * model, where the back and order texts become the cancel and next button labels.
     */
    private fun setText(
        old: UltimateUnpauseChangeDeliveryDateState,
        intent: UltimateUnpauseChangeDeliveryDateIntents.SetTexts
    ): UltimateUnpauseChangeDeliveryDateState {
        val dateTime = old.dateTimeUiModel
        return old.copy(
            title = intent.title,
            dateTimeUiModel = dateTime.copy(
                deliveryDaysTitle = intent.days,
                windowsTitle = intent.windows,
                cancelButtonText = intent.backButton,
                nextButtonText = intent.orderButton
            )
        )
    }

    /**
     * Storing new options also ends loading, but the date/time UI lists and price are not rebuilt
     * here; in this reducer only SelectDate refreshes them.
     */
    private fun setDateOptions(
        old: UltimateUnpauseChangeDeliveryDateState,
        intent: UltimateUnpauseChangeDeliveryDateIntents.SetDateOptions
    ): UltimateUnpauseChangeDeliveryDateState = old.copy(
        isLoading = false,
        oneOffChangeOptions = intent.oneOffChangeOptions
    )
}
