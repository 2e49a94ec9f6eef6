/*
 * Builds a bottom sheet over the caller's screen content. The sheet's always-visible header strip
 * shows a title, an issue-count badge and an arrow, and its body lists the selected issues or an
 * empty message. Tapping the header launches a coroutine that moves the sheet between collapsed
 * and expanded. The title and arrow read the same scaffold state, so they follow the sheet's
 * position on recomposition. Submit and delete taps are handed to the caller's callbacks
 * unchanged.
 */
package com.zendemex.features.seamlessSelfReporting.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.wrappers.zestRipple
import com.zendemex.features.seamlessSelfReporting.R
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Serves as both the header row's height and the scaffold's peek height, so a collapsed sheet
 * shows exactly the header. Changing one without the other would clip the header or expose part of
 * the body.
 */
val SHEET_PEEK_HEIGHT: Dp = ZestSpacing.large_2

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CertReportSummaryView(
    actionTitle: String,
    noActionTitle: String,
    submitButtonTitle: String,
    emptyViewMessage: String,
    deleteIconAccessibilityText: String,
    issues: List<SelectedIssue>,
    onSubmitRequestClicked: (List<SelectedIssue>) -> Unit,
    onDeleteIssueClicked: (SelectedIssue) -> Unit,
    scaffoldContent: @Composable (() -> Unit),
) {
    // Remembered across recompositions; this single state decides the arrow direction, the title
    // and which way a tap moves the sheet.
    val scaffoldState = rememberBottomSheetScaffoldState()
    // Scope is tied to this composition, so a sheet animation launched from it is cancelled if the
    // view leaves the composition.
    val scope = rememberCoroutineScope()

    BottomSheetScaffold(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ZestColor.Functional.neutral100),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The whole header row acts as the toggle; its click lambda is rebuilt by
                // updateBottomSheetState on each recomposition from the current scope and state.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .height(SHEET_PEEK_HEIGHT)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = zestRipple(true),
                            onClick = updateBottomSheetState(scope, scaffoldState)
                        )
                        .testTag("REPORT_SUMMARY_TEST_TAG")
                ) {
                    Text(
                        color = ZestColor.Functional.neutral800,
                        text = getViewTitle(scaffoldState, issues.isNotEmpty(), actionTitle, noActionTitle),
                        style = ZestTextStyle.bodyMediumRegular,
                        modifier = Modifier.padding(start = ZestSpacing.small_2)
                    )
                    // The weighted spacer takes the leftover width, pushing the badge and arrow to
                    // the row's end.
                    Spacer(modifier = Modifier.weight(1f).fillMaxHeight())
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier.padding(
                            start = ZestSpacing.small_2,
                            end = ZestSpacing.small_2
                        )
                    ) {
                        // The count is the list size, so an empty list passes zero.
                        CertIssuesBadgeView(badgeCount = issues.size)

                        // The arrow points up while collapsed, hinting that a tap expands the
                        // sheet, and points down in any other state.
                        Image(
                            painter = if (scaffoldState.bottomSheetState.isCollapsed) {
                                painterResource(id = R.drawable.ic_arrowww_up)
                            } else {
                                painterResource(id = R.drawable.ic_arrowww_down)
                            },
                            contentDescription = null,
                            modifier = Modifier
                                .height(ZestSpacing.small_2)
                                .padding(start = ZestSpacing.small_2)
                        )
                    }
                }

                // The issue list, and the submit and delete callbacks with it, is shown only when
                // at least one issue exists; otherwise the message alone fills the body.
                if (issues.isEmpty()) {
                    CertIssuesReportingEmptyView(emptyViewMessage)
                } else {
                    CertIssuesReportingView(
                        submitButtonTitle = submitButtonTitle,
                        issues = issues,
                        deleteIconAccessibilityText = deleteIconAccessibilityText,
                        onSubmitRequestClicked = onSubmitRequestClicked,
                        onDeleteIssueClicked = onDeleteIssueClicked,
                    )
                }
            }
        },
        scaffoldState = scaffoldState,
        sheetPeekHeight = SHEET_PEEK_HEIGHT,
        content = {
            scaffoldContent.invoke()
        }
    )
}

// Toggles the bottom sheet between its collapsed and expanded states.
@OptIn(ExperimentalMaterialApi::class)
private fun updateBottomSheetState(
    coroutineScope: CoroutineScope,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
): () -> Unit = {
    coroutineScope.launch {
        // expand and collapse are suspending animations, hence the launch. The direction is read
        // when the tap happens: a collapsed sheet expands and any other state collapses.
        if (bottomSheetScaffoldState.bottomSheetState.isCollapsed) {
            bottomSheetScaffoldState.bottomSheetState.expand()
        } else {
            bottomSheetScaffoldState.bottomSheetState.collapse()
        }
    }
}

/**
 * Picks the header text from the sheet position and whether any issues exist.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun getViewTitle(
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    hasIssues: Boolean,
    actionTitle: String,
    noActionTitle: String,
): String {
    // Both conditions must hold. For example, collapsed with 2 issues gives actionTitle, expanded
    // with 2 issues gives noActionTitle, and collapsed with 0 issues also gives noActionTitle.
    if (bottomSheetScaffoldState.bottomSheetState.isCollapsed && hasIssues) {
        return actionTitle
    }
    return noActionTitle
}
