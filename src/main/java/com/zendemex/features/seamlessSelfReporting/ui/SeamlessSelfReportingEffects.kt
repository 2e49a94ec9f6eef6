package com.zendemex.features.seamlessSelfReporting.ui

import androidx.compose.material.SnackbarHostState
import androidx.fragment.app.commit
import com.zendemex.features.seamlessSelfReporting.ui.model.SeamlessSelfReportingContentUiModel
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingEvent
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingState
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.screen.SeamlessSelfReportingIssueDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens the issue detail screen of the recipe the customer chose, over the self-reporting screen (back
 * returns to it), with the issues picked so far.
 */
internal fun SeamlessSelfReportingState.issueDetailEffect(fragment: SeamlessSelfReportingFragment) {
    val recipe = selectRecipe
    if (!isIssueDetailVisible || recipe == null) return
    fragment.parentFragmentManager.commit {
        replace(
            fragment.id,
            SeamlessSelfReportingIssueDetailFragment.newInstance(
                selectedWeek = selectedWeek.orEmpty(),
                recipeUiModel = recipe,
                selectedIssues = HashMap(selectedIssues),
                entryPoint = entryPoint,
            )
        )
        addToBackStack(null)
    }
    fragment.storeHolder.store.accept(SeamlessSelfReportingEvent.Ui.IssueDetailShown)
}

/** Shows the "issue added" snackbar of the issue choice step once. */
internal fun Boolean.issueAddedToastEffect(
    model: SeamlessSelfReportingContentUiModel,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    fragment: SeamlessSelfReportingFragment,
) {
    if (!this || model !is SeamlessSelfReportingContentUiModel.SelectIssueUiModel) return
    scope.launch { snackbarHostState.showSnackbar(model.issueAddedText) }
    fragment.storeHolder.store.accept(SeamlessSelfReportingEvent.Ui.IssueAddedToastSeen)
}
