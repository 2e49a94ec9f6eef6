package com.zendemex.food.editableordersummary.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel

/**
 * Shown instead of the meals when the box is empty and selections save themselves: an icon, a title and the call to
 * add meals before the cut-off.
 */
data class EmptyBoxSectionUiModel(
    @DrawableRes val icon: Int,
    val title: String,
    val callToActionUiModel: EditableOrderSummaryCallToActionUiModel?
)
