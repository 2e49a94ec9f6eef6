/*
 * Shows a child sub-category's display name as plain text within a row; it holds no state and
 * handles no clicks, so selection is up to the caller.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.ChildSubCategoryUiModel

@Composable
internal fun RowScope.CertIngredientChildSubCategoryItem(childSubCategory: ChildSubCategoryUiModel) {
    Text(text = childSubCategory.displayName)
}
