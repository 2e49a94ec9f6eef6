/*
 * Describes the screen's floating call-to-action button, which is either a button with its display
 * model and type or nothing to show.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.model

import com.zendemex.menu.floatingcta.domain.model.MenuFloatingCTAButtonType
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel

sealed class CrossSellingFloatingButtonUiModel {
    data class Default(
        val menuFloatingCTAButtonUiModel: MenuFloatingCTAButtonUiModel,
        val menuFloatingCTAButtonType: MenuFloatingCTAButtonType
    ) : CrossSellingFloatingButtonUiModel()

    /**
     * Used when no floating button should be displayed.
     */
    data object Empty : CrossSellingFloatingButtonUiModel()
}
