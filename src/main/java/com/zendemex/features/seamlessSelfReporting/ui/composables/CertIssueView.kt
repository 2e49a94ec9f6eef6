/*
 * Shows one reported issue as a full-width row. The text column takes the width left after the
 * close button, so the button stays at the end of the row. The column has three lines: the recipe
 * name, the ingredient or entire-meal line, and the chosen categories. The row keeps no state;
 * removing the issue is left to onDeleteClick.
 */
package com.zendemex.features.seamlessSelfReporting.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.seamlessSelfReporting.R
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

/**
 * One issue of the report: the recipe, the ingredient (or the entire meal) and the categories chosen,
 * with a button that removes it.
 */
@Composable
fun CertIssueView(
    issue: SelectedIssue,
    deleteIconAccessibilityText: String,
    onDeleteClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = ZestSpacing.small_2, end = ZestSpacing.small_2, top = ZestSpacing.small_1),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) makes long text wrap inside the column instead of pushing the button off the
        // row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = issue.recipeName, color = ZestColor.Functional.neutral800, style = ZestTextStyle.bodyMediumBold)
            // When ingredientSubtitle is null, the entire meal title is shown in its place.
            Text(
                text = issue.ingredientSubtitle ?: issue.entireMealTitle,
                color = ZestColor.Functional.neutral800,
                style = ZestTextStyle.bodySmallRegular,
            )
            // The categories are joined in path order; for example, ["Quality", "Damaged"] shows
            // as "Quality / Damaged".
            Text(
                text = issue.categoryPath().joinToString(" / "),
                color = ZestColor.Functional.neutral600,
                style = ZestTextStyle.bodySmallRegular,
            )
        }
        // The accessibility text comes from the caller, because the icon itself has no readable
        // label.
        ZestIconButton(icon = R.drawable.ic_close, onClick = onDeleteClick, contentDescription = deleteIconAccessibilityText)
    }
}
