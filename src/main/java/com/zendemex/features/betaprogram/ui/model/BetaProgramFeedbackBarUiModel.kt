/*
 * Message and drawable icon of the beta programme's feedback bar.
 */
package com.zendemex.features.betaprogram.ui.model

import androidx.annotation.DrawableRes

data class BetaProgramFeedbackBarUiModel(
    val message: String,
    @DrawableRes val iconResourceId: Int,
)
