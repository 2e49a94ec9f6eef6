package com.zendemex.features.deliverycheckin.ui.model

/** A button of a delivery check-in step. */
data class DeliveryCheckInBottomSheetButtonUiModel(
    val title: String,
    val onClick: () -> Unit,
)
