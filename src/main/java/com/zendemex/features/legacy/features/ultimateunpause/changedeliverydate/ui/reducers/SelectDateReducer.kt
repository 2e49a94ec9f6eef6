/*
 * Applies a date selection in three steps. From the day options already in state it rebuilds the
 * day and time-window UI lists for the chosen handle. It then formats a price text from the
 * selected window or day. Finally it marks the matching window selected in the raw options.
 * Options must be loaded first; with none, both lists come out empty and the price text is blank.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.reducers

import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper.ChangeDayMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper.ChangeDayWindowMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayOptionModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayWindowModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

class SelectDateReducer @Inject constructor(
    private val changeDayMapper: ChangeDayMapper,
    private val changeDayWindowMapper: ChangeDayWindowMapper,
    private val stringProvider: StringProvider
) : Reducer<UltimateUnpauseChangeDeliveryDateState, UltimateUnpauseChangeDeliveryDateIntents.SelectDate> {
    override fun invoke(
        old: UltimateUnpauseChangeDeliveryDateState,
        intent: UltimateUnpauseChangeDeliveryDateIntents.SelectDate
    ): UltimateUnpauseChangeDeliveryDateState {
        val days = old.oneOffChangeOptions
        val dateTime = old.dateTimeUiModel
        val changedDays = changeDayMapper.toChangeDayUiModel(days, intent.optionHandle)
        // Only the first day that owns a window with this handle supplies the window list; if no
        // window matches, windows is empty and the price falls back to the selected day.
        val windows = days.firstOrNull { it.windows.any { window -> window.handle == intent.optionHandle } }
            ?.let { changeDayWindowMapper.toChangeDayWindowUiModel(it, intent.optionHandle) }
            ?: emptyList<ChangeDayWindowModel>()
        val price = calculatePrice(changedDays, windows)
        // Leaves exactly the window whose handle matches marked selected and clears all others.
        val selectedDays = days.map { day ->
            day.copy(windows = day.windows.map { it.copy(isSelected = it.handle == intent.optionHandle) })
        }
        return old.copy(
            oneOffChangeOptions = selectedDays,
            dateTimeUiModel = dateTime.copy(priceText = price, daysOptions = changedDays, timeWindows = windows),
        )
    }

    private fun calculatePrice(days: List<ChangeDayOptionModel>, windows: List<ChangeDayWindowModel>): String {
        // A selected window's price wins, but only when it is non-null; a null window price falls
        // through to the selected day's price, while a blank one does not and yields "". A null or
        // blank result gives an empty string instead of a template with a bare placeholder. For
        // example, a window price of 3.99 returns the template text with [PRICE] replaced by 3.99.
        val windowToCheck = windows.firstOrNull { it.isSelected }
        val priceAvailable = windowToCheck?.price ?: days.firstOrNull { it.isSelected }?.price
        return if (priceAvailable.isNullOrBlank()) {
            ""
        } else {
            stringProvider.getString(PRICE_KEY)
                .replace(PRICE_PLACEHOLDER, priceAvailable)
        }
    }

    companion object {
        private const val PRICE_KEY = "ultimate.unpause.change.delivery.date.price"
        private const val PRICE_PLACEHOLDER = "[PRICE]"
    }
}
