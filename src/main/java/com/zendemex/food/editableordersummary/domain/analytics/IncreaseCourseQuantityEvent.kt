/*
 * Builds the analytics event sent when a course quantity is increased in the editable order
 * summary. The constructor takes the recipe id, country code, screen name and week.
 * createAnalyticsEvent uses the caller's screen name and a fixed event name. Inside the
 * withGa4(Tribe.MENU) block it adds a fixed category and action and sends the country code under
 * "shop_country_code".
 */
package com.zendemex.food.editableordersummary.domain.analytics

import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

data class IncreaseCourseQuantityEvent(
    private val recipeID: String,
    private val countryCode: String,
    private val screenName: String,
    private val weekId: WeekId,
) : EditableOrderSummaryTrackingEvent {

    private companion object {
        /**
         * One constant serves as the AnalyticsEvent name and as the value for both addEvent and
         * addEventName.
         */
        const val ST_EOS_INCREASE_COURSE_QUANTITY = "OrderSummary_EditableMultipleUpSelect"
        const val FIELD_SHOP_COUNTRY_CODE = "shop_country_code"
    }

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenName = screenName,
            eventName = ST_EOS_INCREASE_COURSE_QUANTITY).apply {
            withGa4(Tribe.MENU) {
                addEvent(ST_EOS_INCREASE_COURSE_QUANTITY)
                addEventName(ST_EOS_INCREASE_COURSE_QUANTITY)
                addEventCategory("editableOrderSummary|multipleUp")
                addEventAction("selectMultipleUp")
                // The label is only the recipe id. Week and subscription travel as separate fields
                // rather than inside the label.
                addEventLabel(recipeID)
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
                addParameter(FIELD_SHOP_COUNTRY_CODE, countryCode)
            }
        }
}
