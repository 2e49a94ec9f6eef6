package com.zendemex.features.manualcreditpopup.ui.model

import androidx.annotation.RawRes
import com.zendemex.features.hellofriends.R

/**
 * The popup's content: its animation (an image for a failure), texts, buttons and the outcome it
 * shows. A model with a [title] always has a [message].
 */
data class ManualCreditPopupUiModel(
    @RawRes val icon: Int,
    val title: String?,
    val message: String?,
    val primaryButtonAction: ManualCreditAction?,
    val secondaryButtonAction: ManualCreditAction?,
    val result: UiCreditResult,
) {
    companion object {
        /**
         * While the reward is being claimed: the claim animation without texts or buttons.
         */
        val LOADING = ManualCreditPopupUiModel(
            icon = R.raw.anim_manual_credit_claimed,
            title = null,
            message = null,
            primaryButtonAction = null,
            secondaryButtonAction = null,
            result = UiCreditResult.Loading,
        )
    }
}
