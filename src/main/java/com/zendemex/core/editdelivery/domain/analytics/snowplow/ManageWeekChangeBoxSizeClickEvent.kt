/*
 * Describes one analytics click event, the opening of a week's box-size change. Nothing is sent
 * here. The object only builds its Snowplow payload when asked.
 */
package com.zendemex.core.editdelivery.domain.analytics.snowplow

import com.zendemex.tracking.events.SnowplowAnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.builder.SnowplowEventBuilder
import com.zendemex.tracking.events.builder.withHFDeliveryWeek
import com.zendemex.tracking.model.EventContextEntity

/**
 * The customer opened the box-size change of a week ([weekId], in [weekStatus]) from [screenId].
 */
data class ManageWeekChangeBoxSizeClickEvent(
    private val screenId: String,
    private val weekId: String,
    private val weekStatus: String,
) : TrackingEvent {

    /**
     * Builds a fresh payload on each call. The schema and every context value are fixed except
     * screenId. The week id and its status are attached through withHFDeliveryWeek before build().
     */
    override fun createAnalyticsEvent(): SnowplowAnalyticsEvent =
        SnowplowEventBuilder(
            "iglu:com.zendemex/Manage_Subscription/jsonschema/4-0-0",
            EventContextEntity(
                false,
                "important",
                "click",
                "User clicks on the change box size option of a week",
                screenId,
                "ManageWeek_ChangeBoxSizeClick",
                "Button",
                "change_box_size",
                "Manage_Week",
            ),
        ).withHFDeliveryWeek(weekId, weekStatus).build()
}
