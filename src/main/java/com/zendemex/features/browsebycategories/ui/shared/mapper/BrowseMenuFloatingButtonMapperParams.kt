package com.zendemex.features.browsebycategories.ui.shared.mapper

import com.zendemex.menu.floatingcta.domain.model.MenuFloatingCTAButtonType

/**
 * The floating button of a browse screen: its type, and whether the order summary is on (then
 * the toolbar's order summary takes the confirm role).
 */
data class BrowseMenuFloatingButtonMapperParams(
    val type: MenuFloatingCTAButtonType,
    val isEditableOrderSummaryEnabled: Boolean,
)
