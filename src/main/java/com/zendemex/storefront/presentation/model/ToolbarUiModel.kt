/*
 * Describes the storefront toolbar's title text, its selected-items badge, and whether the back
 * button, categories drawer and weekly navigation are shown.
 */
package com.zendemex.storefront.presentation.model

import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

/**
 * The defaults give an empty title and badge with every control hidden, which is the toolbar
 * StorefrontScreenState starts with.
 */
data class ToolbarUiModel(
    val title: AnnotatedStringWrapper = AnnotatedStringWrapper.EMPTY,
    val selectedItemsBadgeUiModel: SelectedItemsBadgeUiModel =
        SelectedItemsBadgeUiModel.EMPTY,
    val showBackButton: Boolean = false,
    val showCategoriesDrawer: Boolean = false,
    val showWeeklyNavigation: Boolean = false
)
