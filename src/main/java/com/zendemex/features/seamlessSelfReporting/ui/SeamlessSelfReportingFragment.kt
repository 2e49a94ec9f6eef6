/*
 * Runs a self-reporting flow in a Fragment backed by a TEA-style store built from an injected
 * reducer and middleware delegate. The Compose UI collects the store's state stream and turns each
 * user action into a SeamlessSelfReportingEvent sent through accept. Results from an issue-detail
 * screen come back as fragment results and are forwarded the same way. One-off side effects, such
 * as finishing the activity, opening a web chat or showing a toast, are run by LaunchedEffect
 * blocks keyed on flags in the state. The store reads the injected fields, so it must not be
 * created before injection has happened.
 */
package com.zendemex.features.seamlessSelfReporting.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertStep
import com.zendemex.features.seamlessSelfReporting.ui.model.SeamlessSelfReportingContentUiModel
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingCommand
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingEvent
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingReducer
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingState
import com.zendemex.features.seamlessSelfReporting.ui.mvi.middleare.SeamlessSelfReportingMiddlewareDelegate
import com.zendemex.features.seamlessSelfReporting.ui.screen.SeamlessSelfReportingScreen
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

@AndroidEntryPoint(Fragment::class)
internal class SeamlessSelfReportingFragment :
    Hilt_SeamlessSelfReportingFragment(),
    TeaDelegate<SeamlessSelfReportingEvent, SeamlessSelfReportingState> {
        @Inject
        lateinit var middlewareDelegate: SeamlessSelfReportingMiddlewareDelegate

        @Inject
        lateinit var reducer: SeamlessSelfReportingReducer

        @Inject
        lateinit var routeCoordinator: RouteCoordinator

        private val screen = TeaScreen(this, lifecycle)
        /**
         * Lazy because arguments are not attached when the fragment is constructed.
         * requireArguments throws if there is no bundle, while a missing "week_id" key gives null,
         * which the close logic treats as a separate case.
         */
        private val selectedWeek by lazy { requireArguments().getString("week_id") }

        /**
         * Seeds the store with the week id. It stays lazy so the arguments are only read once the
         * holder asks for the event.
         */
        override val initEvent: SeamlessSelfReportingEvent by lazy {
            SeamlessSelfReportingEvent.Ui.Init(selectedWeek)
        }

        /**
         * The holder is given createStore as a factory rather than a ready store, so the store is
         * built and kept according to the fragment lifecycle.
         */
        override val storeHolder: LifecycleAwareStoreHolder<SeamlessSelfReportingEvent, SeamlessSelfReportingState> =
            LifecycleAwareStoreHolder(lifecycle, ::createStore)

        /**
         * Starts from SeamlessSelfReportingState.EMPTY. While the state's content model equals
         * Empty, the view shows only a progress indicator.
         */
        fun createStore(): BaseStore<SeamlessSelfReportingEvent, SeamlessSelfReportingState, SeamlessSelfReportingCommand> = BaseStore(
            initialState = SeamlessSelfReportingState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate
        )

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Registered in onCreate so results posted under this key reach the fragment once it
            // is started. Each result becomes an AddIssues event carrying the issues map.
            setFragmentResultListener("issue_detail_request_key") { _, bundle ->
                storeHolder.store.accept(
                    SeamlessSelfReportingEvent.Ui.AddIssues(
                        selectedIssues = getSelectedIssues(bundle)
                    )
                )
            }
        }

        /**
         * The cast is unchecked because the bundle holds a raw HashMap whose generic types are
         * erased. The bundle must contain "selected_issues", since a null result fails the cast to
         * a non-null Map.
         */
        @Suppress("UNCHECKED_CAST")
        private fun getSelectedIssues(bundle: Bundle) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(
                    "selected_issues",
                    HashMap::class.java
                ) as Map<String, SelectedIssue>
            } else {
                bundle.getSerializable("selected_issues") as Map<String, SelectedIssue>
            }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View =
            ComposeView(requireContext()).apply {
                // Makes the Compose host fill its container in both directions.
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                setContent {
                    // Every new state emitted by the store recomposes this content.
                    val state by state()
                    // Both values are remembered so the same snackbar host and coroutine scope
                    // survive recompositions; the toast effect shows its snackbar through them.
                    val snackbarHostState = remember { SnackbarHostState() }
                    val scope = rememberCoroutineScope()
                    // Compared against the Empty object itself, so the screen and every effect
                    // below appear only after real content has been produced.
                    if (state.screenUiModel.contentUiModel == SeamlessSelfReportingContentUiModel.Empty) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            ZestProgressIndicator()
                        }
                    } else {
                        // Each callback only sends one event to the store; all state changes come
                        // back through the reducer and reach this content as a new state.
                        SeamlessSelfReportingScreen(
                            state = state,
                            onClose = {
                                storeHolder.store.accept(
                                    SeamlessSelfReportingEvent.Ui.CloseScreen
                                )
                            },
                            onSelectBox = {
                                storeHolder.store.accept(
                                    SeamlessSelfReportingEvent.Ui.SelectDelivery(it)
                                )
                            },
                            onSelectRecipe = { recipeUiModel ->
                                storeHolder.store.accept(
                                    SeamlessSelfReportingEvent.Ui.ShowIssueDetail(recipeUiModel)
                                )
                            },
                            onDeleteIssue = { issue ->
                                storeHolder.store.accept(
                                    SeamlessSelfReportingEvent.Ui.DeleteIssue(issue)
                                )
                            },
                            onClickSubmitIssues = { selectedIssues ->
                                storeHolder.store.accept(
                                    SeamlessSelfReportingEvent.Ui.SubmitIssues(selectedIssues)
                                )
                            },
                            onCompleteSuccessFlow = {
                                storeHolder.store.accept(
                                    SeamlessSelfReportingEvent.Ui.CompleteSuccessFlow
                                )
                            },
                            onClickChatWithAgent = {
                                storeHolder.store.accept(
                                    SeamlessSelfReportingEvent.Ui.ChatWithAgent
                                )
                            },
                            snackbarHostState = snackbarHostState
                        )
                        // These effects live only in the non-Empty branch. If content turns back
                        // to Empty they leave the composition and their coroutines are cancelled.
                        LaunchCloseScreenEffect(state)
                        LaunchIssueDetailEffect(state)
                        LaunchChatWithAgentEffect(state)
                        LaunchIssueAddedToast(
                            shouldShowIssueAddedToast = state.isIssueAddedToastVisible,
                            snackbarHostState = snackbarHostState,
                            scope = scope,
                            model = state.screenUiModel.contentUiModel
                        )
                    }
                }
            }

        @Composable
        private fun LaunchIssueDetailEffect(state: SeamlessSelfReportingState) {
            // Keyed on the flag, so the effect restarts whenever isIssueDetailVisible changes
            // value, in either direction.
            LaunchedEffect(state.isIssueDetailVisible) {
                state.issueDetailEffect(fragment = this@SeamlessSelfReportingFragment)
            }
        }

        @Composable
        private fun LaunchCloseScreenEffect(state: SeamlessSelfReportingState) {
            // The effect also runs on first composition with shouldClose false, hence the check
            // inside.
            LaunchedEffect(state.shouldClose) {
                if (state.shouldClose) {
                    // Example: at SELECT_ISSUE with week id "w1" the activity finishes, while with
                    // no week id the flow sends BackToSelectBox and returns to box selection.
                    when (state.certStep) {
                        CertStep.SELECT_BOX, CertStep.RESOLUTION -> activity?.finish()
                        CertStep.SELECT_ISSUE -> {
                            if (selectedWeek != null) {
                                activity?.finish()
                            } else {
                                storeHolder.store.accept(SeamlessSelfReportingEvent.Ui.BackToSelectBox)
                            }
                        }
                    }
                }
            }
        }

        @Composable
        private fun LaunchChatWithAgentEffect(state: SeamlessSelfReportingState) {
            // The effect goes to the web browser route built from the chat URL and title in the
            // state, then finishes the host activity, so pressing back from the chat does not
            // return to this flow.
            LaunchedEffect(state.isChatWithAgentVisible) {
                if (state.isChatWithAgentVisible) {
                    routeCoordinator.navigateTo(
                        WebBrowserRoute(
                            url = BrowserUrl.Full(state.chatUrl),
                            title = Title.Text(state.chatScreenTitle)
                        )
                    )
                    activity?.finish()
                }
            }
        }

        /**
         * subscribeAsState is seeded with currentState, so the first composition has a value
         * before the Rx stream emits.
         */
        @Composable
        fun state(): State<SeamlessSelfReportingState> =
            storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

        @Composable
        private fun LaunchIssueAddedToast(
            shouldShowIssueAddedToast: Boolean,
            snackbarHostState: SnackbarHostState,
            scope: CoroutineScope,
            model: SeamlessSelfReportingContentUiModel
        ) {
            // Keyed only on the Boolean, so a change of model alone does not restart the effect;
            // the model captured when the flag changed is used.
            LaunchedEffect(shouldShowIssueAddedToast) {
                shouldShowIssueAddedToast.issueAddedToastEffect(
                    model = model,
                    scope = scope,
                    snackbarHostState = snackbarHostState,
                    fragment = this@SeamlessSelfReportingFragment
                )
            }
        }

        /**
         * Empty because the Compose content reads the state itself through state().
         */
        override fun render(state: SeamlessSelfReportingState) {
            // no op
        }

        companion object {
            /**
             * Always stores a non-null week id, so fragments made here finish the activity when
             * closed at SELECT_ISSUE.
             */
            fun newInstance(weekId: String) =
                SeamlessSelfReportingFragment().apply {
                    arguments = bundleOf("week_id" to weekId)
                }
        }
    }
