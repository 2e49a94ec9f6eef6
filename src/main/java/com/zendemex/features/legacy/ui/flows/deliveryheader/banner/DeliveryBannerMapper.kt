/*
 * Turns a domain DeliveryBanner into the DeliveryBannerUiModel that the delivery header displays.
 * apply branches on the banner's type and hands each case to one private builder. Each builder
 * looks up localised text by key through stringProvider and shortens raw date strings with
 * deliveryFormatter.formatDateShort before inserting them. Payment banners go entirely to
 * PaymentBannerUiModelMapper, and None becomes Empty. Apart from its injected collaborators the
 * mapper keeps no fields, so its calls do not depend on each other or on their order.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.banner

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.delivery.deliverydate.model.DeliveryOption
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner
import com.zendemex.features.paymentbanner.ui.mapper.PaymentBannerUiModelMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class DeliveryBannerMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
    private val paymentBannerUiModelMapper: PaymentBannerUiModelMapper
) {

    /**
     * The when is an expression body with no else branch, so the compiler requires every
     * DeliveryBanner subtype to have a branch; adding a subtype fails the build until a case is
     * added here.
     */
    fun apply(item: DeliveryBanner): DeliveryBannerUiModel =
        when (item) {
            is DeliveryBanner.Delayed -> getDelayedBannerUiModel(item)
            is DeliveryBanner.Early -> getEarlyBannerUiModel(item)
            is DeliveryBanner.HolidayShift -> getHolidayBannerUiModel(item)
            is DeliveryBanner.FreeAddOnForLifeActivationFailure -> getAddonsForLifeAlertBanner(item)
            is DeliveryBanner.Payment -> DeliveryBannerUiModel.Payment(paymentBannerUiModelMapper.map(item.paymentBanner))
            is DeliveryBanner.None -> DeliveryBannerUiModel.Empty
        }

    private fun getDelayedBannerUiModel(item: DeliveryBanner.Delayed): DeliveryBannerUiModel {
        // The delayed, early and add-on banners all use this same close-icon accessibility key.
        val closeIconAccessibility =
            stringProvider.getString("feedback.delayedDelivery.closeIcon.accessibility")
        val newDeliveryDate = item.newDeliveryDate
        // A known new date always produces a Clickable banner; without one, item.withLink decides
        // whether the banner is Clickable or NotClickable.
        return if (newDeliveryDate != null) {
            makeDelayedBannerUiModelWithNewDate(closeIconAccessibility, newDeliveryDate)
        } else {
            makeDelayedBannerUiModelWithoutNewDate(item, closeIconAccessibility)
        }
    }

    private fun makeDelayedBannerUiModelWithoutNewDate(
        item: DeliveryBanner.Delayed,
        closeIconAccessibility: String
    ): DeliveryBannerUiModel.Delayed =
        if (item.withLink) {
            val message = stringProvider.getString("feedback.delayedDelivery.message.withTracking")
            DeliveryBannerUiModel.Delayed.Clickable(message, closeIconAccessibility)
        } else {
            val message = stringProvider.getString("feedback.delayedDelivery.message")
            DeliveryBannerUiModel.Delayed.NotClickable(message, closeIconAccessibility)
        }

    private fun makeDelayedBannerUiModelWithNewDate(
        closeIconAccessibility: String,
        newDeliveryDate: String
    ): DeliveryBannerUiModel.Delayed {
        // The raw date string is shortened before it is substituted into the localised message as
        // its argument.
        val newDeliveryDateFormatted = deliveryFormatter.formatDateShort(newDeliveryDate)
        val message = stringProvider.getString(
            "feedback.earlyOrDelayedDelivery.delayed.message",
            newDeliveryDateFormatted
        )
        return DeliveryBannerUiModel.Delayed.Clickable(
            message = message,
            closeIconAccessibility = closeIconAccessibility
        )
    }

    private fun getEarlyBannerUiModel(item: DeliveryBanner.Early): DeliveryBannerUiModel {
        val closeIconAccessibility =
            stringProvider.getString("feedback.delayedDelivery.closeIcon.accessibility")
        // Unlike the delayed case, the early banner reads newDeliveryDate without a null check, so
        // there is only one message variant.
        val newDeliveryDateFormatted = deliveryFormatter.formatDateShort(item.newDeliveryDate)
        val message =
            stringProvider.getString(
                "feedback.earlyOrDelayedDelivery.early.message",
                newDeliveryDateFormatted
            )
        return DeliveryBannerUiModel.Early(
            message = message,
            closeIconAccessibility = closeIconAccessibility
        )
    }

    private fun getHolidayBannerUiModel(item: DeliveryBanner.HolidayShift): DeliveryBannerUiModel {
        val message =
            getHolidayDeliveryMessageWithDates(
                holidayDelivery = item.holidayDelivery,
                deliveryDate = item.deliveryDate,
                deliveryOption = item.deliveryOption
            )
        // withLink only decides whether link text is added; both variants carry the same message
        // and seasonal flag.
        return if (item.withLink) {
            val linkTextMessage =
                stringProvider.getString("mydeliveries.uabf.deliverystate.holidaybanner.link")
            DeliveryBannerUiModel.HolidayBanner.WithLink(
                message = message,
                linkText = "<u>$linkTextMessage</u>",
                showSeasonalExperience = item.showSeasonalExperience
            )
        } else {
            DeliveryBannerUiModel.HolidayBanner.OnlyMessage(
                message = message,
                showSeasonalExperience = item.showSeasonalExperience
            )
        }
    }

    /**
     * The same url is used to choose the message wording and is also stored in the model for the
     * link target.
     */
    private fun getAddonsForLifeAlertBanner(item: DeliveryBanner.FreeAddOnForLifeActivationFailure) =
        DeliveryBannerUiModel.FreeAddonForLifeAlert(
            message = getFreeAddOnForLifeActivationFailureMessage(item.url),
            url = item.url,
            closeIconAccessibility =
            stringProvider.getString("feedback.delayedDelivery.closeIcon.accessibility")
        )

    // A blank url selects the message variant that does not point to a link
    private fun getFreeAddOnForLifeActivationFailureMessage(url: String): String =
        stringProvider.getString(
            if (url.isNotBlank()) {
                "addonsforlife.patchfailed.banner.message"
            } else {
                "addonsforlife.patchfailed.banner.message.nourl"
            }
        )

    // Fills the [NEW_DATE], [ORIGINAL_DATE] and [TILL] placeholders of the holiday banner message
    private fun getHolidayDeliveryMessageWithDates(
        holidayDelivery: String,
        deliveryDate: String,
        deliveryOption: DeliveryOption
    ): String {
        val deliveryFrom = deliveryOption.deliveryFrom
        val deliveryTo = deliveryOption.deliveryTo
        val till = stringProvider.getString("reschedule.changedelivery.till")
        val newDate = deliveryFormatter.formatDateShort(holidayDelivery)
        val originalDate = deliveryFormatter.formatDateShort(deliveryDate)
        // Each replace substitutes every occurrence of its placeholder, and a placeholder missing
        // from the translation is silently skipped. For example, deliveryFrom "09:00", till "till"
        // and deliveryTo "12:00" turn [TILL] into "09:00 till 12:00", and both dates are wrapped
        // in bold HTML tags.
        return stringProvider.getString("mydeliveries.uabf.deliverystate.holidaybanner.message")
            .replace("[NEW_DATE]", "<b>$newDate</b>")
            .replace("[ORIGINAL_DATE]", "<b>$originalDate</b>")
            .replace("[TILL]", "$deliveryFrom $till $deliveryTo")
    }
}
