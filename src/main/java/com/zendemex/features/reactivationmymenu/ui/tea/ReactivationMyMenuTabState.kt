package com.zendemex.features.reactivationmymenu.ui.tea

import com.zendemex.core.reactivationsection.ui.model.ReactivationSectionUiModel
import com.zendemex.core.reactivationsharedui.model.ErrorUiModel
import com.zendemex.features.reactivationmymenu.ui.model.ComingUpNextMenuUiModel

/** The reactivation menu tab: the plan section, the coming-up menu, or the error in their place. */
data class ReactivationMyMenuTabState(
    val reactivationSectionUiModel: ReactivationSectionUiModel,
    val comingUpNextMenuUiModel: ComingUpNextMenuUiModel,
    val errorUiModel: ErrorUiModel,
) {
    companion object {
        val EMPTY = ReactivationMyMenuTabState(ReactivationSectionUiModel.EMPTY, ComingUpNextMenuUiModel.EMPTY, ErrorUiModel.EMPTY)
    }
}
