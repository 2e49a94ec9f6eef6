/*
 * Builds the collapsed early check-in UI model, whose only content is localised text giving the
 * days left until the cutoff.
 */
package com.zendemex.features.legacy.features.checkin.early.ui.mapper

import com.zendemex.domain.earlycheckin.model.MyDeliveriesEarlyCheckInStatus
import com.zendemex.features.legacy.features.checkin.early.ui.mydeliveries.model.MyDeliveriesEarlyCheckInUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class MyDeliveriesEarlyCheckInSimpleStatusMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    fun apply(item: MyDeliveriesEarlyCheckInStatus.Simple): MyDeliveriesEarlyCheckInUiModel.Collapsed {
        return MyDeliveriesEarlyCheckInUiModel.Collapsed(getDaysTillCutOffText(item.daysLeftUntilCutoff))
    }

    private fun getDaysTillCutOffText(daysLeft: Int): String {
        // Zero days uses its own key instead of the plural lookup; for example, 3 days takes the
        // plural form for 3, and its [days] placeholder becomes "3".
        return if (daysLeft == 0) {
            stringProvider.getString("earlyCheckIn.snackbar.message[zero]")
        } else {
            stringProvider.getQuantityString("earlyCheckIn.snackbar.message", daysLeft)
                .replace("[days]", daysLeft.toString())
        }
    }

    companion object
}
