package com.zendemex.features.impossibletomiss.shared.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption

/** An answer of the first step, with the [option] its click reports. */
data class ImpossibleToMissOptionUiModel(
    val title: String,
    @DrawableRes val icon: Int,
    val option: DeliveryCheckInOption,
)
