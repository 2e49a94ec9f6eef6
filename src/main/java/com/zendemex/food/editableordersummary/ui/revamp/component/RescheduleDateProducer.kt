/*
 * Announces a successful delivery date change by passing one fixed success configuration to the
 * feedback bar component's update. The message is looked up by key through the string provider at
 * the time of each call, so it follows the current localisation.
 */
package com.zendemex.food.editableordersummary.ui.revamp.component

import com.zendemex.design.component.feedbackbar.LeadingIcon
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.price.summary.api.ui.FeedbackBarComponent
import com.zendemex.food.price.summary.api.ui.FeedbackBarConfig
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class RescheduleDateProducer(
    private val feedbackBarComponent: FeedbackBarComponent,
    private val simpleStringProvider: SimpleStringProvider,
) {

    /**
     * Builds a fresh config on each call, with no action button, a success variant, a duration of
     * 5000L passed as is and a truck leading icon.
     */
    fun notifyDeliveryDateChanged() {
        feedbackBarComponent.update(
            FeedbackBarConfig(
                message = simpleStringProvider.getString("myMenu.editableOrderSummary.delivery.feedback.success"),
                button = null,
                variant = ZestFeedbackBarVariant.Success,
                duration = 5000L,
                leadingIcon = LeadingIcon(
                    drawableRes = R.drawable.ic_truck_outline_24
                )
            )
        )
    }

}
