/*
 * Renders the issue-selection step of a self-reporting flow as a report summary that wraps a
 * two-column grid of recipe cards, composed only when a delivery model is present. Selected issues
 * come from a mutable map looked up by recipe id. The map's values feed the summary's issue list,
 * and a recipe that already has an entry gets a disabled card. Recipe clicks, deletes and submits
 * go straight to the caller's callbacks, so the caller is the one that adds and removes map
 * entries.
 */
package com.zendemex.features.seamlessSelfReporting.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertRecipeCard
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertReportSummaryView
import com.zendemex.features.seamlessSelfReporting.ui.composables.SHEET_PEEK_HEIGHT
import com.zendemex.features.seamlessSelfReporting.ui.model.CustomerDeliveryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.RecipeUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.SeamlessSelfReportingContentUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

@Composable
fun SelectIssueContent(
    uiModel: SeamlessSelfReportingContentUiModel.SelectIssueUiModel,
    deliveryUiModel: CustomerDeliveryUiModel?,
    selectedIssues: MutableMap<String, SelectedIssue>,
    onClickRecipe: (RecipeUiModel) -> Unit,
    onDeleteIssue: (SelectedIssue) -> Unit,
    onClickSubmitIssues: (List<SelectedIssue>) -> Unit
) {
    // When deliveryUiModel is null nothing is composed, not even the headline. Inside, `it` is the
    // delivery, whose recipeUiModels fill the grid.
    deliveryUiModel?.also {
        // The issues argument is a new list copied from the map's values on each recomposition.
        // The summary's submit and delete actions reach the caller unchanged through
        // onClickSubmitIssues and onDeleteIssue.
        CertReportSummaryView(
            actionTitle = uiModel.reportSummaryUiModel.collapsedViewTitle,
            noActionTitle = uiModel.reportSummaryUiModel.expandedViewTitle,
            submitButtonTitle = uiModel.reportSummaryUiModel.submitButtonTitle,
            emptyViewMessage = uiModel.reportSummaryUiModel.emptyViewMessage,
            deleteIconAccessibilityText = uiModel.reportSummaryUiModel.deleteIconAccessibilityText,
            issues = selectedIssues.values.toList(),
            onSubmitRequestClicked = onClickSubmitIssues,
            onDeleteIssueClicked = onDeleteIssue
        ) {
            // The bottom padding is SHEET_PEEK_HEIGHT, so the grid reserves space equal to the
            // summary sheet's peek height below its last row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(bottom = SHEET_PEEK_HEIGHT)
            ) {
                // Header spans the full row of the two-column grid
                item(
                    span = { GridItemSpan(2) }
                ) {
                    Column(
                        modifier = Modifier
                            .padding(
                                start = ZestSpacing.small_2,
                                top = ZestSpacing.medium_1,
                                bottom = ZestSpacing.small_2
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = uiModel.headline,
                            modifier = Modifier.padding(bottom = ZestSpacing.extraExtraSmall),
                            style = ZestTextStyle.headlineMedium
                        )
                        Text(
                            text = uiModel.subtitle,
                            style = ZestTextStyle.bodyMediumRegular
                        )
                    }
                }
                // This `it` shadows the delivery and refers to each RecipeUiModel in turn.
                items(it.recipeUiModels) {
                    // Each card is fixed at 168.dp with small_1 padding inside that size. enabled
                    // is false while the map holds a key equal to this recipe's id. For example,
                    // once an issue is stored under recipe id "r1", that card stays disabled until
                    // the caller removes the "r1" entry.
                    CertRecipeCard(
                        modifier = Modifier
                            .size(168.dp)
                            .padding(ZestSpacing.small_1),
                        title = it.name,
                        imageUrl = it.getUrl(RecipeUiModel.ImageQuality.HIGH),
                        onClick = {
                            onClickRecipe(it)
                        },
                        issueCount = it.noOfIssues,
                        enabled = selectedIssues[it.id] == null
                    )
                }
            }
        }
    }
}
