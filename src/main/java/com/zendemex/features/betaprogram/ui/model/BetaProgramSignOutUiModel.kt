/*
 * Icon, title, description and button text for the sign-out sheet.
 */
package com.zendemex.features.betaprogram.ui.model

import androidx.annotation.DrawableRes

data class BetaProgramSignOutUiModel(
    @DrawableRes val iconResourceId: Int,
    val title: String,
    val description: String,
    val buttonText: String,
)
