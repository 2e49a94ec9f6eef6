package com.zendemex.features.browsebycategories.ui.shared.mapper

import com.zendemex.menu.floatingcta.ui.mapper.MenuFloatingButtonMapper
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

/**
 * Hides the floating button while the order summary is on; otherwise the menu's floating button
 * for the type.
 */
class BrowseMenuFloatingButtonMapper @Inject constructor(
    private val menuFloatingButtonMapper: MenuFloatingButtonMapper,
) : Mapper<BrowseMenuFloatingButtonMapperParams, MenuFloatingCTAButtonUiModel> {

    override fun apply(input: BrowseMenuFloatingButtonMapperParams): MenuFloatingCTAButtonUiModel =
        if (input.isEditableOrderSummaryEnabled) {
            MenuFloatingCTAButtonUiModel.Hidden
        } else {
            menuFloatingButtonMapper(input.type)
        }
}
