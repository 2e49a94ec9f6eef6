/*
 * Turns a title variant into the screen's title text. Three variants read a fixed localized string
 * from StringProvider. The Default variant instead fills two placeholders in a template with dates
 * formatted by DeliveryFormatter.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.mapper

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.domain.models.UltimateUnpauseChangeDeliveryDateTitle
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class UltimateUnpauseChangeDeliveryDateTitleMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: StringProvider
) {

    /**
     * This when is used as an expression without else, so it must cover every variant. Adding a
     * title type fails to compile until a branch is added here.
     */
    fun apply(item: UltimateUnpauseChangeDeliveryDateTitle): String {
        return when (item) {
            is UltimateUnpauseChangeDeliveryDateTitle.UltimateUnpause.Default ->
                getDefaultUltimateUnpauseTitle(item.oldDate, item.newDate)

            UltimateUnpauseChangeDeliveryDateTitle.UltimateUnpause.HomeBannerEntryPoint ->
                stringProvider.getString("ultimate.unpause.change.delivery.date.title.bannerFlow")

            UltimateUnpauseChangeDeliveryDateTitle.Fallback ->
                stringProvider.getString("ultimate.unpause.change.delivery.date.title")

            UltimateUnpauseChangeDeliveryDateTitle.MissingDeliveryAfterPlanSettingsReschedule ->
                stringProvider.getString("ultimate.unpause.change.delivery.date.title_unlock_missing_week")
        }
    }

    /**
     * The first available date goes through formatDateShort into [DELIVERY_DATE], and the missed
     * date goes through formatDateAsWeekDay into [OLD_DELIVERY_DAY]. Default passes its oldDate as
     * the missed date and its newDate as the first available one.
     */
    private fun getDefaultUltimateUnpauseTitle(missedWeekDate: String, firstAvailableDeliveryDate: String): String {
        val deliveryWeekday = deliveryFormatter.formatDateShort(firstAvailableDeliveryDate)
        val missedDelivery = deliveryFormatter.formatDateAsWeekDay(missedWeekDate)

        // String.replace substitutes every occurrence, and the text stays unchanged if a
        // placeholder is absent from the translation.
        return stringProvider.getString("ultimate.unpause.change.delivery.date.title_v2")
            .replace("[DELIVERY_DATE]", deliveryWeekday)
            .replace("[OLD_DELIVERY_DAY]", missedDelivery)
    }

    companion object
}
