/*
 * Hosts the self-reporting issue-detail screen as a Fragment whose Compose UI is driven by a store
 * built from the injected reducer and middleware. newInstance packs the recipe, week, selected
 * issues and entry point into the arguments, and these are read lazily into the Init event. The
 * Compose content observes the store's states, turns user taps into events passed to store.accept,
 * and reacts to state flags by showing a confirmation dialog or launching the close and
 * issue-selected effects. Because all drawing happens in Compose, render does nothing.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.screen

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.platform.testTag
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.dialog.DefaultTextContentWithTitleMessage
import com.zendemex.design.component.dialog.ZestDialog
import com.zendemex.design.foundation.ZestBorderStroke
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.seamlessSelfReporting.domain.model.SelfReportingEntryPoint
import com.zendemex.features.seamlessSelfReporting.ui.model.RecipeUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.SeamlessSelfReportingIssueDetailReducer
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailCommand
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailEvent
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailState
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.middleware.IssueDetailMiddlewareDelegate
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
internal class SeamlessSelfReportingIssueDetailFragment :
    Hilt_SeamlessSelfReportingIssueDetailFragment(),
    TeaDelegate<SeamlessSelfReportingIssueDetailEvent, SeamlessSelfReportingIssueDetailState> {

    @Inject
    lateinit var middlewareDelegate: IssueDetailMiddlewareDelegate

    @Inject
    lateinit var reducer: SeamlessSelfReportingIssueDetailReducer

    private val screen = TeaScreen(this, lifecycle)

    /**
     * Read once, on first access. Missing arguments throw on both paths: requireNotNull on API
     * 33+, and a null cast to the non-null type on older releases.
     */
    private val selectedRecipe: RecipeUiModel by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireNotNull(arguments?.getParcelable(KEY_RECIPE, RecipeUiModel::class.java))
        } else {
            arguments?.getParcelable<RecipeUiModel>(KEY_RECIPE) as RecipeUiModel
        }
    }

    /**
     * Built lazily, so it reads the arguments set by newInstance rather than running at
     * construction time. requireArguments throws if the fragment was created without arguments. A
     * missing week falls back to a default instead of throwing.
     */
    override val initEvent: SeamlessSelfReportingIssueDetailEvent by lazy {
        SeamlessSelfReportingIssueDetailEvent.Ui.Init(
            selectedWeek = requireArguments().getString(KEY_SELECTED_WEEK, ""),
            selectedIssues = getSelectedIssues(),
            entryPoint = entryPoint,
            selectedRecipeUiModel = selectedRecipe
        )
    }

    /**
     * A getter, so it re-reads the arguments on every access; the shown code reads it only while
     * building initEvent. On API 33+ a missing value falls back to CONTACT_PAGE, while the older
     * path casts null to a non-null type and throws.
     */
    private val entryPoint: SelfReportingEntryPoint
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable(
                    KEY_ENTRY_POINT,
                    SelfReportingEntryPoint::class.java
                ) ?: SelfReportingEntryPoint.CONTACT_PAGE
            } else {
                arguments?.getSerializable(KEY_ENTRY_POINT) as SelfReportingEntryPoint
            }
        }

    /**
     * The typed getter is given Serializable::class.java because a generic Map class cannot be
     * named there. The result is then cast without a check to the keyed map. A missing key throws
     * in the non-null cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getSelectedIssues(): Map<String, SelectedIssue> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(KEY_SELECTED_ISSUES, Serializable::class.java) as Map<String, SelectedIssue>
        } else {
            arguments?.getSerializable(KEY_SELECTED_ISSUES) as Map<String, SelectedIssue>
        }
    }

    companion object {

        /**
         * Each key is written by newInstance and read back by the matching getter above, so a
         * rename must change both sides.
         */
        private const val KEY_RECIPE = "recipe"
        private const val KEY_SELECTED_WEEK = "selected_week"
        private const val KEY_SELECTED_ISSUES = "selected_issues"
        private const val KEY_ENTRY_POINT = "entry_point"

        /**
         * Tags let UI tests find the cancel-confirmation dialog and its positive button.
         */
        private const val DIALOG_TEST_TAG = "SELECT_ISSUE_DETAIL_CANCEL_DIALOG_TAG"
        private const val DIALOG_POSITIVE_BUTTON_TEST_TAG = "SELECT_ISSUE_DETAIL_CANCEL_DIALOG_POSITIVE_BUTTON_TAG"

        fun newInstance(
            selectedWeek: String,
            recipeUiModel: RecipeUiModel,
            selectedIssues: Map<String, SelectedIssue>,
            entryPoint: SelfReportingEntryPoint
        ): SeamlessSelfReportingIssueDetailFragment = SeamlessSelfReportingIssueDetailFragment().apply {
            // bundleOf picks the storage type from each value's runtime type. The recipe goes in
            // as Parcelable, the week as String, and the enum entry point as Serializable. The map
            // is also stored as Serializable, so a map instance that is not Serializable makes
            // bundleOf throw IllegalArgumentException.
            arguments = bundleOf(
                KEY_RECIPE to recipeUiModel,
                KEY_SELECTED_WEEK to selectedWeek,
                KEY_SELECTED_ISSUES to selectedIssues,
                KEY_ENTRY_POINT to entryPoint
            )
        }
    }

    /**
     * Reads the lateinit reducer and middlewareDelegate, so calling it before Hilt injection
     * throws UninitializedPropertyAccessException. The store always starts from the EMPTY state.
     */
    fun createStore() = BaseStore<SeamlessSelfReportingIssueDetailEvent, SeamlessSelfReportingIssueDetailState, SeamlessSelfReportingIssueDetailCommand>(
        initialState = SeamlessSelfReportingIssueDetailState.EMPTY,
        reducer = reducer,
        middlewareDelegate = middlewareDelegate
    )

    /**
     * Receives createStore as a function reference, so building the holder does not itself create
     * a store.
     */
    override val storeHolder = LifecycleAwareStoreHolder(
        lifecycle = lifecycle,
        storeFactory = ::createStore
    )

    /**
     * Left empty because the Compose content below observes the states directly.
     */
    override fun render(state: SeamlessSelfReportingIssueDetailState) = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ComposeView is sized to fill its parent in both directions.
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                // Each state emitted by the store updates this delegate and recomposes everything
                // below.
                val state by state()
                // Each callback wraps its argument in the matching UI event and sends it to the
                // store, so the screen itself keeps no selection state.
                SeamlessSelfReportingIssueDetailScreen(
                    state = state,
                    onCancelClicked = { storeHolder.store.accept(SeamlessSelfReportingIssueDetailEvent.Ui.CancelIssueSelection(it)) },
                    onAddIssueClicked = { storeHolder.store.accept(SeamlessSelfReportingIssueDetailEvent.Ui.AddIssue(it)) },
                    onAddToReportClicked = { storeHolder.store.accept(SeamlessSelfReportingIssueDetailEvent.Ui.AddToReport(it)) }
                )

                // These three composables react to state flags; they emit no layout of their own
                // apart from the dialog.
                LaunchIssueHasBeenSelectedEffect(state)
                ShowCancelSelectionDialog(state)
                LaunchCloseScreenEffect(state.shouldCloseScreen)
            }
        }
    }

    @Composable
    private fun ShowCancelSelectionDialog(state: SeamlessSelfReportingIssueDetailState) {
        // The dialog exists only while the flag is true, so closing it is done by the store
        // clearing that flag. The positive button sends CloseScreen. The negative button and an
        // outside dismiss both send CloseDialog.
        if (state.showBackConfirmationDialog)
            ZestDialog(
                content = {},
                title = {
                    DefaultTextContentWithTitleMessage(
                        title = state.screenModel.dialogUiModel.title,
                        message = AnnotatedString(state.screenModel.dialogUiModel.subtitle)
                    )
                },
                buttons = {
                    ZestButton(
                        text = state.screenModel.dialogUiModel.positiveButtonText,
                        onClick = { storeHolder.store.accept(SeamlessSelfReportingIssueDetailEvent.Ui.CloseScreen) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(ZestSpacing.small_2),
                        tags = ButtonTestTags(
                            DIALOG_POSITIVE_BUTTON_TEST_TAG
                        )
                    )
                    ZestButton(
                        text = state.screenModel.dialogUiModel.negativeButtonText,
                        onClick = { storeHolder.store.accept(SeamlessSelfReportingIssueDetailEvent.Ui.CloseDialog) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = ZestSpacing.small_2,
                                end = ZestSpacing.small_2,
                                bottom = ZestSpacing.small_2
                            ),
                        colors = ZestButtonDefaults.ColorPresets.primaryOutlined,
                        border = ZestBorderStroke.Small(
                            color = ZestColor.Functional.primary600
                        ),
                        elevation = ZestElevation.none
                    )
                },
                onDismissRequest = { storeHolder.store.accept(SeamlessSelfReportingIssueDetailEvent.Ui.CloseDialog) },
                modifier = Modifier.testTag(DIALOG_TEST_TAG)
            )
    }

    @Composable
    private fun LaunchCloseScreenEffect(shouldCloseScreen: Boolean) {
        // Keyed on the flag, so the effect runs on first composition and again on each true/false
        // change, but not on recompositions with the same value. Because it also runs with false
        // on first composition, closeScreenEffect gets the value and decides for itself whether to
        // act.
        LaunchedEffect(shouldCloseScreen) {
            closeScreenEffect(
                shouldCloseScreen = shouldCloseScreen,
                fragment = this@SeamlessSelfReportingIssueDetailFragment
            )
        }
    }

    @Composable
    private fun LaunchIssueHasBeenSelectedEffect(state: SeamlessSelfReportingIssueDetailState) {
        // Keyed only on shouldStartSeamlessSelfReporting, so the state passed is the one captured
        // when the flag last changed. Later states that keep the same flag value do not relaunch
        // it.
        LaunchedEffect(state.shouldStartSeamlessSelfReporting) {
            issueHasBeenSelectedEffect(
                state,
                this@SeamlessSelfReportingIssueDetailFragment
            )
        }
    }

    @Composable
    fun state() = storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)
}
