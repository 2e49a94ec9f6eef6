package com.zendemex.features.deliverycheckin.ui.model

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption

/** One answer to "how did your delivery go?", with its text. */
data class DeliveryCheckInOptionUiModel(
    val option: DeliveryCheckInOption,
    val title: String,
)
