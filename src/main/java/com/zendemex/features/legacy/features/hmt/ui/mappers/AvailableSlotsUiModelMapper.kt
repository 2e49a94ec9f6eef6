/*
 * Builds the slot picker's model for the holiday-move prompt from the week's days on offer and the
 * handle of the chosen slot. toModel finds the day holding that slot, turns its windows into rows
 * with the chosen one marked, lets ChangeDayMapper turn all the days into day options, and fills
 * the titles and button labels from localised keys. The subtitle names the calculated date and
 * slot passed in, not the chosen window.
 */
package com.zendemex.features.legacy.features.hmt.ui.mappers

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.features.legacy.features.hmt.ui.model.AvailableSlotsUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper.ChangeDayMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayWindowModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDeliveryDateTimeUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The days the delivery can move to and the slots of the chosen day, with the chosen date and
 * slot spelled out above them.
 */
class AvailableSlotsUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
    private val changeDayMapper: ChangeDayMapper,
) {

    /**
     * All four strings go straight to DeliveryFormatter. selectedHandle is compared by equality
     * with window handles, so it must be a handle from daysOptions for any window row to be
     * marked.
     */
    fun toModel(
        calculatedDeliveryDate: String,
        deliveryFrom: String,
        deliveryTo: String,
        selectedHandle: String,
        daysOptions: List<DeliveryOneOffChangeDayOption>,
    ): AvailableSlotsUiModel {
        // Picks the first day that owns a window with selectedHandle. With no match, or an empty
        // list, selectedDay is null and timeWindows ends up empty. Example: days Mon[a, b] and
        // Tue[c] with handle c give Tue, and only row c is marked.
        val selectedDay = daysOptions.firstOrNull { day -> day.windows.any { it.handle == selectedHandle } }
        // No price is carried, either on the rows (null) or in priceText (empty).
        val timeWindows = selectedDay?.windows.orEmpty().map { window ->
            ChangeDayWindowModel(
                handle = window.handle,
                timeWindow = deliveryFormatter.formatTimeSlot(window.deliveryFrom, window.deliveryTo),
                price = null,
                isSelected = window.handle == selectedHandle,
            )
        }
        // subTitleDate joins the formatted date and slot with a comma and a space. The whole day
        // list goes to ChangeDayMapper with the same handle, so the day selection and the window
        // selection come from one value.
        return AvailableSlotsUiModel(
            title = stringProvider.getString(TITLE_KEY),
            changeDeliveryDateTimeUiModel = ChangeDeliveryDateTimeUiModel(
                showIcon = true,
                deliveryDaysTitle = stringProvider.getString(DAYS_TITLE_KEY),
                subTitleDate = "${deliveryFormatter.formatDate(calculatedDeliveryDate)}, " +
                    deliveryFormatter.formatTimeSlot(deliveryFrom, deliveryTo),
                windowsTitle = stringProvider.getString(WINDOWS_TITLE_KEY),
                priceText = "",
                cancelButtonText = stringProvider.getString(CANCEL_KEY),
                nextButtonText = stringProvider.getString(CONFIRM_KEY),
                daysOptions = changeDayMapper.toChangeDayUiModel(daysOptions, selectedHandle),
                timeWindows = timeWindows,
            )
        )
    }

    /**
     * Localised string keys, resolved through StringProvider on every toModel call.
     */
    private companion object {
        const val TITLE_KEY = "hmt.reschedule.slots.title"
        const val DAYS_TITLE_KEY = "hmt.reschedule.slots.days.title"
        const val WINDOWS_TITLE_KEY = "hmt.reschedule.slots.windows.title"
        const val CANCEL_KEY = "hmt.reschedule.slots.back"
        const val CONFIRM_KEY = "hmt.reschedule.slots.confirm"
    }
}
