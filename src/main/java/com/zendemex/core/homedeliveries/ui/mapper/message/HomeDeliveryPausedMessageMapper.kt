/*
 * Chooses the message for a paused delivery. Before cut-off, the time unit picks one of three keys
 * and the time string fills the template. After cut-off, one fixed string is returned and the time
 * arguments are not used.
 */
package com.zendemex.core.homedeliveries.ui.mapper.message

import com.zendemex.core.homedeliveries.ui.model.TimeUnit
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HomeDeliveryPausedMessageMapper @Inject constructor(private val stringProvider: StringProvider) {

    fun apply(isBeforeCutOff: Boolean, time: String, timeUnit: TimeUnit): String = if (isBeforeCutOff) {
        createSkippedCutOffMessage(time, timeUnit)
    } else {
        stringProvider.getString("homeMyDeliveries.status.message.postCutOff.paused")
    }

    /**
     * The when covers all three TimeUnit values with no else. The singular "hour" key is used only
     * when the upstream count was exactly 1.
     */
    private fun createSkippedCutOffMessage(time: String, timeUnit: TimeUnit): String = when (timeUnit) {
        TimeUnit.DAYS -> stringProvider.getString(
            key = "homeMyDeliveries.status.message.paused.days",
            time
        )

        TimeUnit.HOUR -> stringProvider.getString(
            key = "homeMyDeliveries.status.message.paused.hour",
            time
        )

        TimeUnit.HOURS -> stringProvider.getString(
            key = "homeMyDeliveries.status.message.paused.hours",
            time
        )
    }
}
