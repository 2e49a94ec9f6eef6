package com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin

import androidx.annotation.DrawableRes

/** One benefit line of the drawer, with its icon. */
data class PreOptInDrawerBenefitItemUiModel(
    val title: String,
    @DrawableRes val icon: Int,
)
