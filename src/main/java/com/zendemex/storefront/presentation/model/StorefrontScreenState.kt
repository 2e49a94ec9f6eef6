/*
 * Describes everything the storefront screen shows as one immutable value, so a changed state can
 * be made with copy and compared structurally.
 */
package com.zendemex.storefront.presentation.model

import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.widgetframework.api.WidgetsState

/**
 * A default-constructed state is the initial screen: widgets loading, both floating buttons
 * hidden, no toast, edit mode on and interaction enabled.
 */
data class StorefrontScreenState(
    val widgets: WidgetsState = WidgetsState.Loading,
    val toolbarUiModel: ToolbarUiModel = ToolbarUiModel(),
    val unskipButtonUiModel: UnskipFloatingButtonUiModel = UnskipFloatingButtonUiModel.Hidden,
    val confirmButtonUiModel: MenuFloatingCTAButtonUiModel = MenuFloatingCTAButtonUiModel.Hidden,
    val confirmationToast: ConfirmationToastUiModel? = null,
    val isEditMode: Boolean = true,
    val isInteractionEnabled: Boolean = true
)
