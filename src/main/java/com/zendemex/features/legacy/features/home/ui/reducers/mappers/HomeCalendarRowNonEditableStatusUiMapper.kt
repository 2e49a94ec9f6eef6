/*
 * Builds the home calendar row for a delivery that can no longer be edited, choosing the title,
 * subtitle, call to action, row style and calendar icon from the delivery's status. apply picks
 * one builder per status, and each builder reads localized text from stringProvider inside a with
 * block. Every builder draws its icon through getCalendarIcon, which delegates to
 * HomeCalendarIconMapper. Packing and on-the-way subtitles come from the matching message
 * provider, while delivered rows format the delivery date twice, short for display and long for
 * accessibility. The week index passes through untouched into every row.
 */
package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.design.component.calendaricon.UiModel
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryModel
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarIconBadgeUiModel
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowStyle
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.state.OnTheWayDeliveryMessageProvider
import com.zendemex.features.legacy.ui.flows.deliveryheader.state.PackingDeliveryMessageProvider
import com.zendemex.localisation.api.stringprovider.StringProvider

import java.util.Locale
import javax.inject.Inject

class HomeCalendarRowNonEditableStatusUiMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val calendarIconMapper: HomeCalendarIconMapper,
    private val onTheWayDeliveryMessageProvider: OnTheWayDeliveryMessageProvider,
    private val packingDeliveryMessageProvider: PackingDeliveryMessageProvider,
    private val stringProvider: StringProvider
) {

    /**
     * Handles only the on-the-way, ready-to-cook, ready-for-feedback, packing and failed statuses;
     * any other status throws IllegalArgumentException, so callers must filter deliveries first.
     * Ready-for-feedback deliveries get the same row as ready-to-cook ones.
     */
    fun apply(item: HomeDeliveryModel, weekIndex: String): HomeCalendarRowUiModel {
        val deliveryStatus = item.deliveryStatusInfo.deliveryStatus

        return when (deliveryStatus) {
            is DeliveryStatus.OnTheWay -> getOnTheWayModel(
                deliveryStatus.hasTracking,
                item.deliveryStatusInfo.deliveryInfo.dates.deliveryDate,
                deliveryStatus.deliveryTrackingTime,
                item.locale,
                weekIndex
            )

            is DeliveryStatus.ReadyToCook,
            is DeliveryStatus.ReadyForFeedback -> getReadyToCookModel(
                item.deliveryStatusInfo.deliveryInfo.dates.deliveryDate,
                item.locale,
                weekIndex
            )

            is DeliveryStatus.Packing -> getPackingModel(
                deliveryDate = item.deliveryStatusInfo.deliveryInfo.dates.deliveryDate,
                deliveryTrackingTime = deliveryStatus.deliveryTrackingTime,
                hasTracking = deliveryStatus.hasTracking,
                locale = item.locale,
                index = weekIndex
            )

            is DeliveryStatus.Failed -> getFailedModel(
                deliveryDate = item.deliveryStatusInfo.deliveryInfo.dates.deliveryDate,
                hasTracking = deliveryStatus.hasTracking,
                locale = item.locale,
                index = weekIndex
            )

            else -> throw IllegalArgumentException("invalid status $deliveryStatus")
        }
    }

    /**
     * The tracking flag drives three things together: the wording from the message provider,
     * whether the track call to action and its accessibility text appear, and the flag inside the
     * Active style. A row without tracking therefore has empty button texts.
     */
    private fun getPackingModel(
        deliveryDate: String,
        deliveryTrackingTime: DeliveryTrackingTime,
        hasTracking: Boolean,
        locale: Locale,
        index: String
    ): HomeCalendarRowUiModel = with(stringProvider) {
        val message = packingDeliveryMessageProvider.get(deliveryDate, deliveryTrackingTime, hasTracking)
        HomeCalendarRowUiModel(
            calendarIcon = getCalendarIcon(deliveryDate, locale, StyleConfiguration.active),
            title = getString("deliveryStatus.scheduled.title"),
            subtitle = message,
            ctaText = if (hasTracking) getString("home.action.track") else "",
            style = HomeCalendarRowStyle.Active(hasTracking),
            subtitleAccessibility = message,
            buttonTextAccessibility = if (hasTracking) getString("home.action.track.accessibility") else "",
            index = index
        )
    }

    /**
     * Uses the disabled icon style and the Inactive row style, and the subtitle is a fixed failure
     * string. subtitleAccessibility is not set here, so it keeps the model's default.
     */
    private fun getFailedModel(
        deliveryDate: String,
        hasTracking: Boolean,
        locale: Locale,
        index: String
    ): HomeCalendarRowUiModel = with(stringProvider) {
        HomeCalendarRowUiModel(
            calendarIcon = getCalendarIcon(deliveryDate, locale, StyleConfiguration.disabled),
            title = getString("deliveryStatus.failed.title"),
            subtitle = getString("deliveryStatus.failed.subtitle"),
            ctaText = if (hasTracking) getString("home.action.track") else "",
            style = HomeCalendarRowStyle.Inactive(hasTracking),
            buttonTextAccessibility = if (hasTracking) getString("home.action.track.accessibility") else "",
            index = index
        )
    }

    private fun getOnTheWayModel(
        hasTracking: Boolean,
        deliveryDate: String,
        deliveryTrackingTime: DeliveryTrackingTime,
        locale: Locale,
        index: String
    ) = with(stringProvider) {
        val description =
            onTheWayDeliveryMessageProvider.get(deliveryDate, deliveryTrackingTime, hasTracking = false)
        val icon = getCalendarIcon(deliveryDate, locale, StyleConfiguration.active)
        // With tracking, getTrackModel builds the whole row. Without tracking, the row has no
        // call-to-action text and no style argument, so HomeCalendarRowUiModel's default style
        // applies.
        if (hasTracking) {
            getTrackModel(deliveryDate, deliveryTrackingTime, locale, index)
        } else {
            HomeCalendarRowUiModel(
                calendarIcon = icon,
                title = getString("deliveryStatus.delivering.title"),
                ctaText = "",
                subtitle = description,
                subtitleAccessibility = description,
                buttonTextAccessibility = "",
                index = index
            )
        }
    }

    /**
     * Always builds an active row that can be tracked: it asks the message provider for the
     * tracking wording and shows the track call to action with its accessibility label.
     */
    private fun getTrackModel(
        deliveryDate: String,
        deliveryTrackingTime: DeliveryTrackingTime,
        locale: Locale,
        index: String
    ) = with(stringProvider) {
        val cta = getString("home.action.track")
        val description =
            onTheWayDeliveryMessageProvider.get(deliveryDate, deliveryTrackingTime, hasTracking = true)
        val ctaAccessibility = getString("home.action.track.accessibility")
        HomeCalendarRowUiModel(
            calendarIcon = getCalendarIcon(deliveryDate, locale, StyleConfiguration.active),
            title = getString("deliveryStatus.delivering.title"),
            ctaText = cta,
            style = HomeCalendarRowStyle.Active(true),
            subtitle = description,
            subtitleAccessibility = description,
            buttonTextAccessibility = ctaAccessibility,
            index = index
        )
    }

    /**
     * The same delivery date string goes through formatDateShort for the visible subtitle and
     * through formatDate for the accessibility subtitle, and both results fill the same
     * delivered-subtitle string. The cook-it call to action is always shown.
     */
    private fun getReadyToCookModel(
        deliveryDate: String,
        locale: Locale,
        index: String
    ) = with(stringProvider) {
        val date = formatDate(deliveryDate)
        val dateAccessibility = formatDateForAccessibility(deliveryDate)
        HomeCalendarRowUiModel(
            calendarIcon = getCalendarIcon(deliveryDate, locale, StyleConfiguration.active),
            title = getString("deliveryStatus.delivered.title"),
            subtitle = getString("deliveryStatus.delivered.subtitle", date),
            ctaText = getString("recipeCard.menu.cookIt"),
            style = HomeCalendarRowStyle.Active(true),
            subtitleAccessibility = getString("deliveryStatus.delivered.subtitle", dateAccessibility),
            buttonTextAccessibility = getString("home.action.cookit.accessibility"),
            index = index
        )
    }

    /**
     * These helpers wrap DeliveryFormatter: the short form is used for display and the long form
     * for screen readers.
     */
    private fun formatDate(dateAsString: String): String {
        return deliveryFormatter.formatDateShort(dateAsString)
    }

    private fun formatDateForAccessibility(dateAsString: String): String {
        return deliveryFormatter.formatDate(dateAsString)
    }

    /**
     * No caller in this class passes a badge, so every row here gets a calendar icon with the
     * badge hidden. Only the style changes: disabled for failed deliveries and active for the
     * rest.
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
}
