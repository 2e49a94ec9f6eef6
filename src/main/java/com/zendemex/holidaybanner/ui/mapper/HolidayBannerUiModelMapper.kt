/*
 * Turns a holiday banner domain model into its UI model. map sends None straight to the UI None
 * and Available to createModel, which picks the linked or message-only form from withLink. Both
 * forms share the same dated message and feedback bar variant, built on each call from
 * StringProvider, DeliveryFormatter and DateTimeUtils.
 */
package com.zendemex.holidaybanner.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.deliveryheader.banner.api.BannerMapper
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.holidaybanner.domain.model.HolidayBanner
import com.zendemex.holidaybanner.domain.model.HolidayBanner.Available
import com.zendemex.holidaybanner.ui.model.HolidayBannerUiModel
import com.zendemex.holidaybanner.ui.model.HolidayBannerUiModel.OnlyMessage
import com.zendemex.holidaybanner.ui.model.HolidayBannerUiModel.WithLink
import com.zendemex.localisation.api.stringprovider.StringProvider

class HolidayBannerUiModelMapper(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
    private val dateTimeUtils: DateTimeUtils,
) : BannerMapper<HolidayBanner, HolidayBannerUiModel> {

    override fun map(domainModel: HolidayBanner): HolidayBannerUiModel {
        return when (domainModel) {
            // The when is exhaustive over the sealed class, so adding a HolidayBanner subclass
            // requires a branch here.
            HolidayBanner.None -> HolidayBannerUiModel.None
            is Available -> createModel(domainModel)
        }
    }

    private fun createModel(available: Available): HolidayBannerUiModel {
        return if (available.withLink) {
            createModelWithLink(available)
        } else {
            createModelWithOnlyMessage(available)
        }
    }

    /**
     * Only this form keeps weekId. The link label is wrapped in u tags and the message dates in b
     * tags, so both strings hold inline markup.
     */
    private fun createModelWithLink(available: Available): WithLink {
        return WithLink(
            id = available.id,
            weekId = available.weekId,
            message = getHolidayDeliveryMessageWithDates(available),
            linkText = "<u>${stringProvider.getString("mydeliveries.uabf.deliverystate.holidaybanner.link")}</u>",
            feedbackBarVariant = getHolidayBannerVariant(available.showSeasonalExperience)
        )
    }

    private fun createModelWithOnlyMessage(available: Available): OnlyMessage {
        return OnlyMessage(
            id = available.id,
            message = getHolidayDeliveryMessageWithDates(available),
            feedbackBarVariant = getHolidayBannerVariant(available.showSeasonalExperience)
        )
    }

    /**
     * A seasonal experience gives the Neutral bar, and otherwise the banner shows as Warning.
     */
    private fun getHolidayBannerVariant(showSeasonalExperience: Boolean): ZestFeedbackBarVariant {
        return if (showSeasonalExperience) ZestFeedbackBarVariant.Neutral else ZestFeedbackBarVariant.Warning
    }

    /**
     * Each placeholder is replaced at every occurrence, and a placeholder missing from the
     * localised text leaves that text unchanged.
     */
    private fun getHolidayDeliveryMessageWithDates(available: Available): String {
        // The time window comes from the delivery option's from and to values, each formatted by
        // getFullTime.
        val deliveryFrom = dateTimeUtils.getFullTime(available.deliveryOption.deliveryFrom)
        val deliveryTo = dateTimeUtils.getFullTime(available.deliveryOption.deliveryTo)
        // The localised word goes between the start and end times, separated by single spaces, to
        // fill [TILL].
        val till = stringProvider.getString("reschedule.changedelivery.till")
        // The new date is the holiday delivery and the original date is deliveryDate, both in the
        // short date format.
        val newDate = deliveryFormatter.formatDateShort(available.holidayDelivery)
        val originalDate = deliveryFormatter.formatDateShort(available.deliveryDate)
        // Fills the placeholders of the localised message with the bold dates and the delivery time window
        return stringProvider.getString("mydeliveries.uabf.deliverystate.holidaybanner.message")
            .replace("[NEW_DATE]", "<b>${newDate}</b>")
            .replace("[ORIGINAL_DATE]", "<b>${originalDate}</b>")
            .replace("[TILL]", "$deliveryFrom $till $deliveryTo")
    }
}
