package com.zendemex.loyaltyprogram.savingsreassurance.ui.model

import androidx.annotation.RawRes
import androidx.compose.ui.graphics.Color

/**
 * The savings pill: loading, its text (HTML) with an optional animated icon (0 for none), or hidden.
 */
sealed interface LoyaltySavingsReassurancePillUiModel {
    data class Loading(val backgroundColor: Color) : LoyaltySavingsReassurancePillUiModel

    data class Content(
        val text: String,
        val backgroundColor: Color,
        @RawRes val animatedIcon: Int,
    ) : LoyaltySavingsReassurancePillUiModel

    data object Hidden : LoyaltySavingsReassurancePillUiModel
}
