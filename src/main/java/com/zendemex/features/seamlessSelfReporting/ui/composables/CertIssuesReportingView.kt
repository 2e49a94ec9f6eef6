/*
 * Shows the selected issues in a scrollable list with a full-width submit button beneath it.
 * Deleting passes the chosen issue up through onDeleteIssueClicked, and submitting passes the
 * whole list through onSubmitRequestClicked. The view holds no state, so a removal only appears
 * once the caller supplies a new list.
 */
package com.zendemex.features.seamlessSelfReporting.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

@Composable
fun CertIssuesReportingView(
    submitButtonTitle: String,
    issues: List<SelectedIssue>,
    deleteIconAccessibilityText: String,
    onSubmitRequestClicked: (List<SelectedIssue>) -> Unit,
    onDeleteIssueClicked: (SelectedIssue) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A weight with fill = false lets the list shrink to its content when short but never take
        // more than the space left, which keeps the button on screen when the list is long.
        LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
            // Items are addressed by position with no key. An empty list yields no rows, so only
            // the button shows.
            items(issues.size) { index ->
                CertIssueView(
                    issue = issues[index],
                    deleteIconAccessibilityText = deleteIconAccessibilityText,
                    onDeleteClick = { onDeleteIssueClicked(issues[index]) }
                )
            }
        }

        // Padding comes after fillMaxWidth, so the button is inset by small_2 from each edge
        // rather than widened past the parent.
        ZestButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = ZestSpacing.small_2,
                    end = ZestSpacing.small_2,
                    top = ZestSpacing.medium_2,
                    bottom = ZestSpacing.medium_1
                )
                .testTag("ISSUE_REPORTING_BUTTON_TEST_TAG"),
            text = submitButtonTitle,
            onClick = { onSubmitRequestClicked(issues) }
        )
    }
}
