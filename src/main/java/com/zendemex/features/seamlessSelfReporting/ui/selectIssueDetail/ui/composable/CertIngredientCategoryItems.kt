/*
 * Renders one dropdown menu entry per main category inside an exposed dropdown's column and writes
 * the user's pick into state owned by the caller. Clicking an entry replaces the selection's
 * category, clears its child and child sub-category, sets the step to main category and closes the
 * menu. It then clears the selected-issue flag and sets the button and category validity flags to
 * true.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.BaseCategoryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

/**
 * Every parameter is shared MutableState owned by the caller. This composable only writes those
 * states, from click handlers, and reads none of them while composing.
 */
@Composable
internal fun ColumnScope.CertIngredientCategoryItems(
    categories: List<BaseCategoryUiModel>,
    hasIssueBeenSelected: MutableState<Boolean>,
    isButtonEnabled: MutableState<Boolean>,
    isCategoryValid: MutableState<Boolean>,
    currentSelectedIssue: MutableState<SelectedIssue>,
    isCategoryExpanded: MutableState<Boolean>,
) {
    // An empty list renders no entries. A click also reads the selection as it stands at that
    // moment, so choices made in other dropdowns survive the copy.
    categories.forEach { category ->
        DropdownMenuItem(
            onClick = {
                // Picking a main category resets the lower levels of the selection
                currentSelectedIssue.value = currentSelectedIssue.value.copy(
                    selectedCategory = category,
                    selectedChildCategory = null,
                    selectedChildSubCategory = null,
                    categoryStep = SelectedIssue.CategoryStep.MAIN_CATEGORY,
                )
                isCategoryExpanded.value = false
                hasIssueBeenSelected.value = false
                isButtonEnabled.value = true
                isCategoryValid.value = true
            },
        ) { Text(text = category.displayName) }
    }
}
