/*
 * Builds the navigation destination that opens the reschedule-delivery screen for the unpause
 * feature, and works out its localized title. apply fills in the route values and calls getTitle.
 * getTitle returns a fixed string for the missing-delivery and banner cases, and otherwise builds
 * a title from two dates formatted by DeliveryFormatter.
 */
package com.zendemex.features.ultimateunpause.ui.mapper

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.ultimateunpause.ui.model.RescheduleDeliveryDestination
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.EditDeliveryRoute
import javax.inject.Inject

class RescheduleDeliveryDestinationMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: StringProvider
) {

    /**
     * Feature, no confirmation step and ALL utilization filter are fixed; only the title
     * varies with the inputs.
     */
    fun apply(
        weekId: String,
        subscriptionId: String,
        entryPoint: EditDeliveryRoute.EntryPoint,
        deliveryDate: String,
        firstAvailableDeliveryDate: String,
        isMissingDeliveryAfterPlanFlag: Boolean,
        isLaunchByBanner: Boolean,
    ) = RescheduleDeliveryDestination(
        weekId = weekId,
        subscriptionId = subscriptionId,
        entryPoint = entryPoint,
        feature = EditDeliveryRoute.Feature.ULTIMATE_UNPAUSE,
        destination = EditDeliveryRoute.Destination.RescheduleDelivery(
            title = getTitle(deliveryDate, firstAvailableDeliveryDate, isMissingDeliveryAfterPlanFlag, isLaunchByBanner),
            allowConfirmation = false,
            utilizationFilter = EditDeliveryRoute.UtilizationFilter.ALL
        )
    )

    /**
     * The branches are checked in order, so the missing-delivery flag wins over the banner flag:
     * when both are true, the missing-week title is used. Only the else branch reads the two
     * dates.
     */
    private fun getTitle(
        deliveryDate: String,
        firstAvailableDeliveryDate: String,
        isMissingDeliveryAfterPlanFlag: Boolean,
        isLaunchByBanner: Boolean
    ) = when {
        isMissingDeliveryAfterPlanFlag -> stringProvider.getString("ultimate.unpause.change.delivery.date.title_unlock_missing_week")
        isLaunchByBanner -> stringProvider.getString("ultimate.unpause.change.delivery.date.title.bannerFlow")
        else -> getDefaultUltimateUnpauseTitle(deliveryDate, firstAvailableDeliveryDate)
    }

    /**
     * The first parameter receives deliveryDate from apply, and it is shown as a weekday name in
     * [OLD_DELIVERY_DAY]. The first available date is shown in short form in [DELIVERY_DATE].
     */
    private fun getDefaultUltimateUnpauseTitle(missedWeekDate: String, firstAvailableDeliveryDate: String): String {
        val formattedDeliveryDateShort = deliveryFormatter.formatDateShort(firstAvailableDeliveryDate)
        val missedDeliveryDayName = deliveryFormatter.formatDateAsWeekDay(missedWeekDate)

        // String.replace swaps every occurrence of a placeholder. If a translation lacks a
        // placeholder, that replace leaves the text as it was.
        return stringProvider.getString("ultimate.unpause.change.delivery.date.title_v2")
            .replace("[DELIVERY_DATE]", formattedDeliveryDateShort)
            .replace("[OLD_DELIVERY_DAY]", missedDeliveryDayName)
    }

    /**
     * This empty named companion lets extensions be declared on
     * RescheduleDeliveryDestinationMapper.Companion.
     */
    companion object Companion
}
