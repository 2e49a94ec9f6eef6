/*
 * Handles a date or time-window choice by rebuilding the date-time panel from the stored one-off
 * options and the chosen handle. Day models come from ChangeDayMapper. Window models come from
 * ChangeDayWindowMapper, applied to the single option that owns a window with that handle. The
 * price line is then taken from those fresh models. The stored options are also rewritten so that
 * only windows matching the handle are marked selected.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.reducers

import javax.inject.Inject
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper.ChangeDayMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper.ChangeDayWindowMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayOptionModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayWindowModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.Reducer

class SelectDateReducer @Inject constructor(
    private val changeDayMapper: ChangeDayMapper,
    private val changeDayWindowMapper: ChangeDayWindowMapper,
    private val stringProvider: StringProvider
) : Reducer<DemandSteeringChangeDeliveryDateState, DemandSteeringChangeDeliveryDateIntents.SelectDate> {

    override fun invoke(
        old: DemandSteeringChangeDeliveryDateState,
        intent: DemandSteeringChangeDeliveryDateIntents.SelectDate
    ): DemandSteeringChangeDeliveryDateState {
        val oneOffChangeDayOptions = old.oneOffChangeOptions
        val changeDeliveryDateTimeUiModel = old.dateTimeUiModel
        // Both mappers read the options as they were before this selection, not the list produced
        // by setWindowsSelection.
        val changeDayOptionModels =
            changeDayMapper.toChangeDayUiModel(oneOffChangeDayOptions, intent.optionHandle)
        val changeDayWindowModels =
            toWindowModels(oneOffChangeDayOptions, intent.optionHandle)
        // The options list is passed on carrying the updated window selection.
        return old.copy(
            oneOffChangeOptions = setWindowsSelection(oneOffChangeDayOptions, intent.optionHandle),
            dateTimeUiModel = changeDeliveryDateTimeUiModel.copy(
                priceText = calculatePrice(changeDayOptionModels, changeDayWindowModels),
                daysOptions = changeDayOptionModels,
                timeWindows = changeDayWindowModels
            ),
        )
    }

    private fun calculatePrice(
        days: List<ChangeDayOptionModel>, windows: List<ChangeDayWindowModel>
    ): String {
        // A selected window's price wins over the selected day's price. For example, a window
        // price of "3.50" is used even if the day also carries one.
        val priceToApply =
            windows.find { it.isSelected }?.price ?: days.find { it.isSelected }?.price

        // If neither model is selected, or the price is null or blank, the panel shows no price
        // text at all.
        return if (priceToApply.isNullOrBlank()) {
            ""
        } else {
            val priceTagData = stringProvider.getString("mydeliveries.manageweek.changeday.additionalprices")
            // Every "[PRICE]" placeholder in the localised template is replaced, and the match is
            // case-sensitive.
            priceTagData.replace(
                "[PRICE]",
                priceToApply,
                ignoreCase = false
            )
        }
    }

    private fun toWindowModels(
        oneOffChangeDayOptions: List<DeliveryOneOffChangeDayOption>,
        selectedHandle: String
    ): List<ChangeDayWindowModel> {
        // Only the first option with a window whose handle matches is mapped. If the handle
        // belongs to no window, the result is an empty list and the panel shows no time windows.
        return oneOffChangeDayOptions.find { option ->
            option.windows.any { window -> window.handle == selectedHandle }
        }?.let { optionItem ->
            changeDayWindowMapper.toChangeDayWindowUiModel(
                optionItem,
                selectedHandle
            )
        } ?: return listOf()
    }

    /**
     * Every window in every option is reset, so at most windows with that exact handle stay
     * selected. A handle that matches no window clears all selections.
     */
    private fun setWindowsSelection(
        oneOffChangeDayOptions: List<DeliveryOneOffChangeDayOption>,
        selectedHandle: String
    ): List<DeliveryOneOffChangeDayOption> =
        oneOffChangeDayOptions.map { option ->
            option.copy(windows = option.windows.map { window -> window.copy(isSelected = window.handle == selectedHandle) })
        }

    companion object
}
