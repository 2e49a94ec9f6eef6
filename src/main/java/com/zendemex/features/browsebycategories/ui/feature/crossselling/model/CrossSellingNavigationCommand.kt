/*
 * Declares the single command that cross-selling navigation uses to request a navigation target.
 */
package com.zendemex.features.browsebycategories.ui.feature.crossselling.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand

internal sealed class CrossSellingNavigationCommand : BrowseCommand {
    data object ProvideNavigation : CrossSellingNavigationCommand()
}
