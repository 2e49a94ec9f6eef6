/*
 * Footer UI state: either Empty, or Info with an icon resource, text, subtitle and a layout
 * choice, usable wherever a ProductFooterUiModel is expected.
 */
package com.zendemex.core.productfooter.api.boxdetails.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.core.productfooter.api.ui.model.ProductFooterUiModel

sealed class BoxDetailsFooterUiModel : ProductFooterUiModel {
    data object Empty : BoxDetailsFooterUiModel()
    data class Info(
        @DrawableRes val iconId: Int,
        val text: String,
        val subtitle: String,
        val uiType: UiType,
    ) : BoxDetailsFooterUiModel() {
        enum class UiType {
            VERTICAL,
            HORIZONTAL
        }
    }
}
