/*
 * Renders the self-reporting flow as one Compose screen that is driven entirely by a
 * SeamlessSelfReportingState and a set of callbacks. SeamlessSelfReportingScreen builds a Scaffold
 * whose top bar, optional step strip and body all read from state.screenUiModel. The body is
 * either a centred progress indicator while loading, or ContentView, which picks a content
 * composable by the runtime type of the content model. Nothing here holds state: every user action
 * goes out through the lambdas, so the caller must produce a new state for the screen to change.
 * Messages shown on the passed SnackbarHostState are drawn by the custom Snackbar card.
 */
package com.zendemex.features.seamlessSelfReporting.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.component.card.CorneredPosition
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.seamlessSelfReporting.R
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertProgressIndicator
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertResolutionView
import com.zendemex.features.seamlessSelfReporting.ui.model.CertStepMode
import com.zendemex.features.seamlessSelfReporting.ui.model.RecipeUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.SeamlessSelfReportingContentUiModel
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingState
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

@Composable
fun SeamlessSelfReportingScreen(
    state: SeamlessSelfReportingState,
    onClose: () -> Unit,
    onSelectBox: (String) -> Unit,
    onSelectRecipe: (RecipeUiModel) -> Unit,
    onDeleteIssue: (SelectedIssue) -> Unit,
    onClickSubmitIssues: (List<SelectedIssue>) -> Unit,
    onCompleteSuccessFlow: () -> Unit,
    onClickChatWithAgent: () -> Unit,
    snackbarHostState: SnackbarHostState
) {
    // Read once per recomposition, so the top bar and the body both render from the same model
    // snapshot.
    val uiModel = state.screenUiModel
    // The test tag embeds the string form of state.certStep, so tests can tell which step is on
    // screen. For example, a step whose string form is 2 yields SELF_REPORTING_SCREEN_TAG_2. The
    // scaffold state wraps the caller's host state, so snackbars the caller shows appear here.
    Scaffold(
        modifier = Modifier.testTag("SELF_REPORTING_SCREEN_TAG_${state.certStep}"),
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        topBar = {
            TopAppBar(
                title = { Text(uiModel.topBarUiModel.toolbarTitle) },
                navigationIcon = {
                    ZestIconButton(
                        icon = uiModel.topBarUiModel.toolbarIcon,
                        onClick = onClose,
                        modifier = Modifier,
                        colors = ZestButtonColors(
                            containerColor = ZestColor.Functional.transparent,
                            contentColor = ZestColor.Functional.neutral800
                        )
                    )
                },
                backgroundColor = ZestColor.Functional.neutral100
            )
        },
        snackbarHost = { hostState ->
            SnackbarHost(hostState) { snackbarData -> Snackbar(snackbarData) }
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The step strip is drawn only for CertStepMode.Visible, whose smart cast exposes
                // its titles as data. Any other mode draws nothing, and the body then starts
                // directly under the top bar.
                when (val certStepTitles = uiModel.topBarUiModel.certStepTitles) {
                    is CertStepMode.Visible -> {
                        CertStepContentView(state, certStepTitles.data)
                    }

                    else -> {}
                }
                // While loading, the step strip above stays visible. The box fills the remaining
                // space, and ContentView is not composed at all, so the body content leaves the
                // composition until loading ends.
                if (state.isLoading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        ZestProgressIndicator()
                    }
                } else {
                    // ContentView receives the whole state as well as the content model, because
                    // some branches read delivery and issue data from the state rather than from
                    // the model.
                    ContentView(
                        model = uiModel.contentUiModel,
                        state = state,
                        onSelectBox = onSelectBox,
                        onSelectRecipe = onSelectRecipe,
                        onDeleteIssue = onDeleteIssue,
                        onClickSubmitIssues = onClickSubmitIssues,
                        onClickChatWithAgent = onClickChatWithAgent,
                        onCompleteSuccessFlow = onCompleteSuccessFlow
                    )
                }
            }
        }
    )
}

@Composable
private fun CertStepContentView(
    state: SeamlessSelfReportingState,
    certStepTitles: List<String>
) {
    // A zero radius on all corners gives the strip square edges, so it sits flush under the top
    // bar.
    val shape = ShapeConfiguration(ZestCornerRadius.none, CorneredPosition.ALL_CORNERS)

    // The height is fixed at 72dp whatever the number of titles, and the small elevation separates
    // the strip from the body below it.
    ZestCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp),
        shape = shape,
        elevation = ZestElevation.small
    ) {
        // The current step comes from the state and the titles from the Visible mode. Padding of
        // large_2 horizontally and small_2 vertically keeps the indicator off the card edges.
        CertProgressIndicator(
            certStep = state.certStep,
            certStepTitles = certStepTitles,
            modifier = Modifier.padding(
                start = ZestSpacing.large_2,
                top = ZestSpacing.small_2,
                end = ZestSpacing.large_2,
                bottom = ZestSpacing.small_2
            )
        )
    }
}

/**
 * Only snackbarData.message is read, so any action label on the snackbar data is never rendered.
 * Every message shows the same issue-added icon.
 */
@Composable
internal fun Snackbar(snackbarData: SnackbarData) {
    // The height is fixed by the large_1 spacing token, and the horizontal padding insets the dark
    // card from the screen edges.
    ZestCard(
        modifier = Modifier
            .height(ZestSpacing.large_1)
            .fillMaxWidth()
            .padding(start = ZestSpacing.small_2, end = ZestSpacing.small_2),
        backgroundColor = ZestColor.Functional.neutral800
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription makes accessibility services skip the icon, leaving the
            // message text to carry the meaning.
            Image(
                painter = painterResource(R.drawable.ic_issue_added),
                contentDescription = null,
                modifier = Modifier.padding(ZestSpacing.small_1)
            )
            Text(
                text = snackbarData.message,
                color = ZestColor.Functional.neutral100,
                style = ZestTextStyle.bodyMediumRegular
            )
        }
    }
}

/**
 * Chooses the body by the subtype of the content model. The callbacks are only routed onward,
 * never invoked here.
 */
@Composable
private fun ContentView(
    model: SeamlessSelfReportingContentUiModel,
    state: SeamlessSelfReportingState,
    onSelectBox: (String) -> Unit,
    onSelectRecipe: (RecipeUiModel) -> Unit,
    onDeleteIssue: (SelectedIssue) -> Unit,
    onClickSubmitIssues: (List<SelectedIssue>) -> Unit,
    onClickChatWithAgent: () -> Unit,
    onCompleteSuccessFlow: () -> Unit
) {
    when (model) {
        // Empty is matched by equality and renders nothing, leaving the area below the step strip
        // blank.
        SeamlessSelfReportingContentUiModel.Empty -> {}
        is SeamlessSelfReportingContentUiModel.SelectBoxUiModel -> {
            // The list of boxes comes from state.deliveryUiModels rather than from the model.
            // onSelectBox is handed down unchanged and receives a String.
            SelectBoxContent(
                uiModel = model,
                deliveryUiModels = state.deliveryUiModels,
                onSelectBox = onSelectBox
            )
        }

        is SeamlessSelfReportingContentUiModel.SelectIssueUiModel -> {
            // toMutableMap hands SelectIssueContent a new mutable map, so edits made inside it do
            // not write back into state.selectedIssues. Removals must go through onDeleteIssue
            // instead.
            SelectIssueContent(
                uiModel = model,
                deliveryUiModel = state.selectedDeliveryUiModel,
                selectedIssues = state.selectedIssues.toMutableMap(),
                onClickRecipe = onSelectRecipe,
                onDeleteIssue = onDeleteIssue,
                onClickSubmitIssues = onClickSubmitIssues
            )
        }

        is SeamlessSelfReportingContentUiModel.ResolutionFailureUiModel -> {
            // The failure and success branches use the same view and differ only in their click
            // target: here the call to action opens chat with an agent.
            CertResolutionView(
                icon = model.icon,
                title = model.title,
                description = model.description,
                ctaText = model.ctaText,
                onClick = onClickChatWithAgent
            )
        }

        is SeamlessSelfReportingContentUiModel.ResolutionSuccessUiModel -> {
            // The success call to action calls onCompleteSuccessFlow, which leaves the next screen
            // up to the caller.
            CertResolutionView(
                icon = model.icon,
                title = model.title,
                description = model.description,
                ctaText = model.ctaText,
                onClick = onCompleteSuccessFlow
            )
        }
    }
}
