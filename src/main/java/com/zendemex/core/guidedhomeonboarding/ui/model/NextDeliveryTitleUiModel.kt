package com.zendemex.core.guidedhomeonboarding.ui.model

import com.zendemex.support.presentation.model.UiModel

/**
 * The title above the first week the customer has not managed yet.
 */
data class NextDeliveryTitleUiModel(val title: String) : UiModel
