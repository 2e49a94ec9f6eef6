package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.error

import com.zendemex.sharedui.view.ErrorPlaceholderUiModel

/**
 * A week page that shows an error placeholder (with retry) in place of its menu.
 */
interface HasMenuError {
    fun bindErrorPlaceholderView(model: ErrorPlaceholderUiModel)
    fun hideErrorPlaceholderView()
}
