/*
 * Lists the child categories of whichever main category is currently selected as dropdown entries,
 * sharing the same selection state as the main-category items. A click stores the child, clears
 * the child sub-category, closes this menu, clears the selected-issue flag and sets the button and
 * child-category validity flags to true.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

/**
 * The selection is read during composition, so the entries change when the main category does.
 * Nothing renders when no main category is selected or it has no child list, and categoryStep is
 * left unchanged.
 */
@Composable
internal fun ColumnScope.CertIngredientChildCategoryItems(
    hasIssueBeenSelected: MutableState<Boolean>,
    isButtonEnabled: MutableState<Boolean>,
    isChildCategoryValid: MutableState<Boolean>,
    currentSelectedIssue: MutableState<SelectedIssue>,
    isChildCategoryExpanded: MutableState<Boolean>,
) {
    // Child categories come from the currently selected main category, if any
    currentSelectedIssue.value.selectedCategory?.childCategories?.forEach { childCategory ->
        DropdownMenuItem(
            onClick = {
                currentSelectedIssue.value = currentSelectedIssue.value.copy(
                    selectedChildCategory = childCategory,
                    selectedChildSubCategory = null,
                )
                isChildCategoryExpanded.value = false
                hasIssueBeenSelected.value = false
                isButtonEnabled.value = true
                isChildCategoryValid.value = true
            },
        ) { Text(text = childCategory.displayName) }
    }
}
