package com.zendemex.features.legacy.features.menu.editable.ui.model

import androidx.annotation.DimenRes
import com.zendemex.features.legacy.R

/**
 * The space above the first item of the editable week's list, [topSpacingRes] high (a small
 * spacing unless told otherwise).
 */
data class TopSpacingUiModel(@DimenRes val topSpacingRes: Int = R.dimen.spacing_sm_2) : SpacingUiModel {
    override val id: String get() = "top_spacing"

    val sizeId: Int get() = topSpacingRes
}
