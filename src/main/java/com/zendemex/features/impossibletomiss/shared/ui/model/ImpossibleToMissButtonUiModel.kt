package com.zendemex.features.impossibletomiss.shared.ui.model

import androidx.annotation.DrawableRes

/** An option button of an issue panel: its icon and text. */
data class ImpossibleToMissButtonUiModel(@DrawableRes val icon: Int, val text: String)
