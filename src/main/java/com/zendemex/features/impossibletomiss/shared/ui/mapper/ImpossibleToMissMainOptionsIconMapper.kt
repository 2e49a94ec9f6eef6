/*
 * Gives the drawable for each answer of the first step.
 */
package com.zendemex.features.impossibletomiss.shared.ui.mapper

import androidx.annotation.DrawableRes
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.features.deliverycheckin.R
import javax.inject.Inject

/** The icon of an answer of the first step. */
class ImpossibleToMissMainOptionsIconMapper @Inject constructor() {

    @DrawableRes
    fun apply(option: DeliveryCheckInOption): Int = when (option) {
        DeliveryCheckInOption.WENT_WELL -> R.drawable.ic_green_check_in_circle
        DeliveryCheckInOption.PROBLEM_DELIVERY -> R.drawable.ic_delivery_check_in_box
        DeliveryCheckInOption.PROBLEM_INGREDIENTS -> R.drawable.ic_delivery_check_in_issue_ingredient
        DeliveryCheckInOption.OTHER -> R.drawable.ic_delivery_check_in_chat
    }
}
