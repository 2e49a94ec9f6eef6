/*
 * Builds the header message for a delivery still being packed, choosing a localized template by
 * tracking time and, for the default and ETA cases, by whether tracking is available. Unlike the
 * on-the-way mapper, all three cases are built in this class. The default and ETA branches pick
 * between a withTracking key and a plain key, then hand the key to shared helpers that fill it.
 * Every branch makes two strings from one key. The visible message uses the short date, and the
 * accessibility message uses the full date. The ETA and time-window templates take a second
 * positional argument after the date.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original.message

import com.zendemex.core.homedeliveries.ui.model.original.HeaderMessageUiModel
import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class HomeDeliveryHeaderMessageShippingSoonMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: SimpleStringProvider
) {

    /**
     * This when is an expression with no else branch, so every DeliveryTrackingTime subtype needs
     * a branch here.
     */
    fun apply(deliveryDate: String, deliveryStatus: DeliveryStatus.Packing): HeaderMessageUiModel =
        when (val trackingTime = deliveryStatus.deliveryTrackingTime) {
            DeliveryTrackingTime.Default ->
                getShippingSoonDefaultMessage(
                    deliveryDate = deliveryDate,
                    hasTracking = deliveryStatus.hasTracking
                )

            is DeliveryTrackingTime.WithEta ->
                getShippingSoonWithEtaMessage(
                    deliveryDate = deliveryDate,
                    hasTracking = deliveryStatus.hasTracking,
                    etaTime = trackingTime.etaTime
                )

            is DeliveryTrackingTime.WithTimeWindow -> {
                // Only this branch drops hasTracking, so the same time-window key is used whether
                // tracking exists or not.
                getShippingSoonWithTimeWindowMessage(
                    deliveryDate = deliveryDate,
                    fromTime = trackingTime.fromTime,
                    toTime = trackingTime.toTime
                )
            }
        }

    /**
     * If hasTracking is true, the withTracking key is used; if false, the plain v2 key is used.
     * Both are filled with the date alone, so both templates must take exactly one argument.
     */
    private fun getShippingSoonDefaultMessage(
        deliveryDate: String,
        hasTracking: Boolean
    ) = getDefaultMessage(
        messageKey = if (hasTracking) {
            "deliveryStatus.scheduled.subtitle.v2.withTracking"
        } else {
            "deliveryStatus.scheduled.subtitle.v2"
        },
        deliveryDate = deliveryDate
    )

    /**
     * This follows the same key choice as the default case, but the templates are filled with two
     * arguments: the date first, then the formatted ETA.
     */
    private fun getShippingSoonWithEtaMessage(
        deliveryDate: String,
        hasTracking: Boolean,
        etaTime: String
    ) = getEtaMessage(
        messageKey = if (hasTracking) {
            "deliveryStatus.scheduled.subtitle.v2.withEta.withTracking"
        } else {
            "deliveryStatus.scheduled.subtitle.v2.withEta"
        },
        deliveryDate = deliveryDate,
        etaTime = etaTime
    )

    /**
     * The time range is formatted the same way for both strings, so only the date format differs
     * between message and messageAccessibility.
     */
    private fun getShippingSoonWithTimeWindowMessage(
        deliveryDate: String,
        fromTime: String,
        toTime: String
    ) = HeaderMessageUiModel(
        message = stringProvider.getString("deliveryStatus.scheduled.subtitle.withTimeWindow").format(
            deliveryFormatter.formatDateShort(deliveryDate),
            deliveryFormatter.formatTimeWindowWithNoSpaces(fromTime, toTime)
        ),
        messageAccessibility = stringProvider.getString("deliveryStatus.scheduled.subtitle.withTimeWindow").format(
            deliveryFormatter.formatDate(deliveryDate),
            deliveryFormatter.formatTimeWindowWithNoSpaces(fromTime, toTime)
        )
    )

    /**
     * The key is looked up twice and filled once with each date format, so a caller only has to
     * choose the key.
     */
    private fun getDefaultMessage(
        messageKey: String,
        deliveryDate: String
    ) = HeaderMessageUiModel(
        message = stringProvider.getString(messageKey).format(
            deliveryFormatter.formatDateShort(deliveryDate)
        ),
        messageAccessibility = stringProvider.getString(messageKey).format(
            deliveryFormatter.formatDate(deliveryDate)
        )
    )

    /**
     * The ETA passes through formatTime in both strings, so the accessibility variant differs only
     * in its full date.
     */
    private fun getEtaMessage(
        messageKey: String,
        deliveryDate: String,
        etaTime: String
    ) = HeaderMessageUiModel(
        message = stringProvider.getString(messageKey).format(
            deliveryFormatter.formatDateShort(deliveryDate),
            deliveryFormatter.formatTime(etaTime)
        ),
        messageAccessibility = stringProvider.getString(messageKey).format(
            deliveryFormatter.formatDate(deliveryDate),
            deliveryFormatter.formatTime(etaTime)
        )
    )
}
