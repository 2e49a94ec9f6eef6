package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll

import com.zendemex.support.presentation.model.UiModel
import javax.inject.Inject

/**
 * The list as scroll tracking sees it: each position holds its meal or add-on, or null for
 * headers and other items, so positions stay those of the list on screen.
 */
class MenuScrollItemMapper @Inject constructor() {
    fun apply(uiModels: List<UiModel>): List<MenuScrollItemModel?> = uiModels.map { it as? MenuScrollItemModel }
}
