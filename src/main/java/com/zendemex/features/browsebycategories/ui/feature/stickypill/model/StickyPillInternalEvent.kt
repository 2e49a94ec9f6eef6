/*
 * Wraps a ready sticky pill UI model as an internal browse event, the only case this sealed class
 * declares.
 */
package com.zendemex.features.browsebycategories.ui.feature.stickypill.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.food.stickypill.api.ui.model.MenuStickyPillUiModel

sealed class StickyPillInternalEvent : BrowseInternalEvent() {
    data class LoadStickyPillInfo(val menuStickyPillUiModel: MenuStickyPillUiModel) : StickyPillInternalEvent()
}
