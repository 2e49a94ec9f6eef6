/*
 * Builds the analytics event fired when the rate-recipe CTA is displayed on the home screen.
 * Inside a lazily run Single, it checks the key type and parses the key's delivered-date string.
 * It then adds the week and that date, reformatted as a compact date and a weekday name, as
 * parameters.
 */
package com.zendemex.customerfeedback

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.toDate
import com.zendemex.customerfeedback.api.analytics.RateRecipeDisplayEventKey
import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.Screen.HOME
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe.CUSTOMER_ORDER_MANAGEMENT
import com.zendemex.tracking.events.AnalyticsEventBuilder

import io.reactivex.rxjava3.core.Single

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class RateRecipeDisplayEvent(private val dateTimeUtils: DateTimeUtils) : FoodTrackingEvent<RateRecipeDisplayEventKey> {

    /**
     * The delivered date must match this pattern, with a numeric zone offset such as +0000.
     */
    private fun RateRecipeDisplayEventKey.getParsedDeliveredDate(): Date = dateTimeUtils
        .fromString(this.deliveredDate, "yyyy-MM-dd'T'HH:mm:ssZ").toDate()

    /**
     * Digits only, year then month then day. Both formatters use the device's default locale and
     * time zone, so the weekday name is localised and the day can differ from the one in the
     * source string's offset.
     */
    private fun Date.getFormattedDate(): String = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(time)
    private fun Date.getDayOfWeek(): String = SimpleDateFormat("EEEE", Locale.getDefault()).format(time)

    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> =
        Single.fromCallable {
            if (key !is RateRecipeDisplayEventKey) {
                throw FoodInvalidAnalyticsException(
                    "Received $key but expected RateRecipeDisplayEventKey"
                )
            }
            // Parsed once and reused for both date parameters.
            val parsedDeliveredDate = key.getParsedDeliveredDate()
            AnalyticsEventBuilder(
                tribe = CUSTOMER_ORDER_MANAGEMENT,
                screenName = HOME.label,
                event = key.eventName,
                eventCategory = RATE_RECIPE_CTA,
                eventAction = BUTTON_DISPLAY,
                eventLabel = key.weekId
            ).apply {
                this.addParameter("hf_week", key.weekId)
                this.addParameter("hf_delivery_date", parsedDeliveredDate.getFormattedDate())
                this.addParameter("hf_delivery_day", parsedDeliveredDate.getDayOfWeek())
            }.build()
        }

    private companion object {
        const val RATE_RECIPE_CTA = "RateRecipe_CTA"
        const val BUTTON_DISPLAY = "button|display"
    }
}
