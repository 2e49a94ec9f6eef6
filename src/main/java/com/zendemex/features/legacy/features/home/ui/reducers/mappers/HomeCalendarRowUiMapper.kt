/*
 * Builds the single calendar row shown for one home delivery week by switching on the delivery
 * status. Upcoming, donated and blocked rows are assembled here from localized strings and a
 * calendar icon, while paused and ultimate-unpause rows are handed to their own mappers. Delivery
 * and cutoff dates arrive as strings and are turned into display text by DeliveryFormatter. A
 * next-day-delivery cutoff first passes through NextDayDeliveryCutOffDateUiMapper and is then
 * shown with a time. Every icon built here goes through HomeCalendarIconMapper.
 */
package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.design.component.calendaricon.UiModel
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.delivery.mapper.NextDayDeliveryCutOffDateUiMapper
import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryModel
import com.zendemex.features.legacy.features.home.ui.mapper.HomeCalendarRowPausedDeliveryUiModelMapper
import com.zendemex.features.legacy.features.home.ui.mapper.HomeCalendarRowUltimateUnpauseUiModelMapper
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarIconBadgeUiModel
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowStyle
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

import java.util.Locale
import javax.inject.Inject

/**
 * Holds only injected collaborators and keeps no state between calls, so one instance can map any
 * number of rows.
 */
class HomeCalendarRowUiMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val calendarIconMapper: HomeCalendarIconMapper,
    private val pausedDeliveryMapper: HomeCalendarRowPausedDeliveryUiModelMapper,
    private val stringProvider: StringProvider,
    private val ultimateUnpauseMapper: HomeCalendarRowUltimateUnpauseUiModelMapper,
    private val nextDayDeliveryCutOffDateUiMapper: NextDayDeliveryCutOffDateUiMapper
) {

    /**
     * The weekIndex string is copied as-is into the row's index. Undefined yields the EMPTY row,
     * and any status without a branch here throws IllegalArgumentException, so a new
     * DeliveryStatus subtype needs its own branch before it reaches this mapper.
     */
    fun apply(item: HomeDeliveryModel, weekIndex: String): HomeCalendarRowUiModel =
        when (val status = item.deliveryStatusInfo.deliveryStatus) {
            // Undefined is matched by equality rather than by type, unlike the other branches.
            DeliveryStatus.Undefined -> HomeCalendarRowUiModel.EMPTY
            is DeliveryStatus.Upcoming -> getUpcomingModel(
                deliveryDate = item.deliveryStatusInfo.deliveryInfo.dates.deliveryDate,
                cutoffDate = item.deliveryStatusInfo.deliveryInfo.dates.cutOffDate,
                locale = item.locale,
                index = weekIndex,
                isChooseMealsButtonVisible = item.isChooseMealsButtonVisible,
                isNextDayDelivery = item.isNextDayDelivery
            )
            is DeliveryStatus.Paused -> pausedDeliveryMapper.apply(
                HomeCalendarRowPausedDeliveryUiModelMapper.Params(
                    status = status,
                    deliveryDate = item.deliveryStatusInfo.deliveryInfo.dates.deliveryDate,
                    cutOffDate = item.deliveryStatusInfo.deliveryInfo.dates.cutOffDate,
                    index = weekIndex,
                    locale = item.locale
                )
            )
            is DeliveryStatus.UltimateUnpause -> getUltimateUnpauseModel(
                deliveryStatus = status,
                deliveryDate = item.deliveryStatusInfo.deliveryInfo.dates.deliveryDate,
                locale = item.locale,
                weekIndex = weekIndex
            )
            is DeliveryStatus.Blocked -> getBlockedModel(
                deliveryDate = item.deliveryStatusInfo.deliveryInfo.dates.deliveryDate,
                locale = item.locale,
                index = weekIndex
            )
            is DeliveryStatus.Donated -> getDonatedModel(
                deliveryDate = item.deliveryStatusInfo.deliveryInfo.dates.defaultDeliveryDate,
                isBeforeCutOff = status.isBeforeCutOff,
                locale = item.locale,
                index = weekIndex
            )
            else -> throw IllegalArgumentException("invalid status $status")
        }

    /**
     * Example: for a next-day delivery the visible subtitle shows the adjusted cutoff as a short
     * date with a time, while the accessibility subtitle shows the raw cutoff as a full date. Both
     * use the same "deliveryStatus.upcoming.subtitle" template.
     */
    private fun getUpcomingModel(
        deliveryDate: String,
        cutoffDate: String,
        locale: Locale,
        index: String,
        isChooseMealsButtonVisible: Boolean,
        isNextDayDelivery: Boolean
    ): HomeCalendarRowUiModel {
        // This is the only path that depends on isNextDayDelivery. It picks between a short date
        // and a short date with time.
        val deliveryStatusUpcomingSubtitle = getFormattedCutOffDate(isNextDayDelivery, cutoffDate)
        // Always uses the full date format on the raw cutoff string and never applies the next-day
        // cutoff mapper.
        val deliveryStatusUpcomingSubtitleA11y = formatDateForAccessibility(cutoffDate)
        // The Active style receives the negation of isChooseMealsButtonVisible. For example, a
        // visible button passes false.
        return HomeCalendarRowUiModel(
            calendarIcon = getCalendarIcon(deliveryDate, locale, StyleConfiguration.active),
            title = stringProvider.getString("deliveryStatus.upcoming.title"),
            subtitle = stringProvider.getString("deliveryStatus.upcoming.subtitle", deliveryStatusUpcomingSubtitle),
            ctaText = stringProvider.getString("home.action.change"),
            style = HomeCalendarRowStyle.Active(isChooseMealsButtonVisible.not()),
            subtitleAccessibility = stringProvider.getString("deliveryStatus.upcoming.subtitle", deliveryStatusUpcomingSubtitleA11y),
            buttonTextAccessibility = stringProvider.getString("home.action.change.accessibility"),
            index = index
        )
    }

    /**
     * The donated row uses the post-cutoff subtitle for both the visible and accessibility text.
     * isBeforeCutOff only reaches the Inactive style. Its icon date comes from
     * defaultDeliveryDate, which the apply branch supplies.
     */
    private fun getDonatedModel(deliveryDate: String, isBeforeCutOff: Boolean, locale: Locale, index: String) =
        HomeCalendarRowUiModel(
            calendarIcon = getCalendarIcon(deliveryDate, locale, StyleConfiguration.disabled),
            title = stringProvider.getString("deliveryStatus.donated.title"),
            subtitle = stringProvider.getString("deliveryStatus.donated.subtitle.postCutOff"),
            ctaText = stringProvider.getString("undonate"),
            style = HomeCalendarRowStyle.Inactive(isBeforeCutOff),
            subtitleAccessibility = stringProvider.getString("deliveryStatus.donated.subtitle.postCutOff"),
            buttonTextAccessibility = stringProvider.getString("home.action.undonate.accessibility"),
            index = index
        )

    /**
     * Wraps the arguments in the ultimate-unpause mapper's Params and returns its result
     * unchanged, with weekIndex passed as index.
     */
    private fun getUltimateUnpauseModel(
        deliveryStatus: DeliveryStatus.UltimateUnpause,
        deliveryDate: String,
        locale: Locale,
        weekIndex: String
    ) = ultimateUnpauseMapper.apply(
        HomeCalendarRowUltimateUnpauseUiModelMapper.Params(
            status = deliveryStatus,
            deliveryDate = deliveryDate,
            index = weekIndex,
            locale = locale
        )
    )

    /**
     * A blocked row has an empty subtitle and CTA and always uses Inactive(false). Its
     * accessibility fields are left to the model's defaults.
     */
    private fun getBlockedModel(deliveryDate: String, locale: Locale, index: String) =
        HomeCalendarRowUiModel(
            calendarIcon = getCalendarIcon(deliveryDate, locale, StyleConfiguration.disabled),
            title = stringProvider.getString("deliveryStatus.noDelivery.title"),
            subtitle = "",
            ctaText = "",
            style = HomeCalendarRowStyle.Inactive(false),
            index = index
        )

    /**
     * Short date form, used for the visible subtitle when the delivery is not next-day.
     */
    private fun formatDate(dateAsString: String) =
        deliveryFormatter.formatDateShort(dateAsString)

    /**
     * Full date form, used only for accessibility text.
     */
    private fun formatDateForAccessibility(dateAsString: String) =
        deliveryFormatter.formatDate(dateAsString)

    /**
     * No caller in this class passes a badge, so every icon built here uses the Hide default.
     */
    private fun getCalendarIcon(
        deliveryDate: String,
        locale: Locale,
        styleConfiguration: StyleConfiguration,
        badge: HomeCalendarIconBadgeUiModel = HomeCalendarIconBadgeUiModel.Hide
    ): UiModel = calendarIconMapper.apply(
        HomeCalendarIconMapper.Params(
            deliveryDate = deliveryDate,
            badge = badge,
            locale = locale,
            style = styleConfiguration
        )
    )

    /**
     * For next-day delivery the cutoff string is first transformed by
     * nextDayDeliveryCutOffDateUiMapper, and that result, not the raw cutoff, is formatted with a
     * time.
     */
    private fun getFormattedCutOffDate(isNextDayDelivery: Boolean, cutOffDate: String): String {
        return if (isNextDayDelivery) {
            formatDateAndTime(nextDayDeliveryCutOffDateUiMapper.apply(cutOffDate))
        } else {
            formatDate(cutOffDate)
        }
    }

    /**
     * Short date plus time. It is reached only through the next-day branch of
     * getFormattedCutOffDate.
     */
    private fun formatDateAndTime(cutoffDate: String) =
        deliveryFormatter.formatDateShortWithTime(cutoffDate)
}
