/*
 * Renders the loyalty hub from a HubUiModel: a loading placeholder, a header above an error
 * placeholder, or the full content layout, with every visual piece drawn by the brand provider. In
 * the content layout, steps are grouped into sections. Each section gets sticky headers for its
 * first fresh-start banner, regular milestone and empty milestone, and then one list item per
 * step. Three effects share one LazyListState: one scrolls to the first NextStep once, one reports
 * the first scroll after a two-second wait, and one reports each time the last list item comes
 * into view.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.features.loyaltyprogram.hub.domain.mapper.split
import com.zendemex.features.loyaltyprogram.hub.ui.model.HubUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.screen.brand.LoyaltyBrandConfigurationProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

@Composable
fun HubScreen(
    model: HubUiModel,
    showConfetti: Boolean,
    onAboutClick: () -> Unit,
    onOneOffRewardCardClick: (MilestoneId) -> Unit,
    onRegularMilestoneClick: (MilestoneId) -> Unit,
    onCardAnimationFinished: (MilestoneId) -> Unit,
    onRetryClicked: () -> Unit,
    onScrollStart: () -> Unit,
    onScrollEnd: () -> Unit,
    brandProvider: LoyaltyBrandConfigurationProvider,
) {
    // The three branches cover every state this screen handles. Only the Error branch wires
    // onRetryClicked, and the Loading branch shows no header.
    when (model) {
        HubUiModel.Loading -> {
            brandProvider.ProvideLoadingPlaceholder()
        }

        is HubUiModel.Content -> {
            HubContentLayout(
                content = model,
                showConfetti = showConfetti,
                onAboutClick = onAboutClick,
                onRegularMilestoneClick = onRegularMilestoneClick,
                onOneOffRewardCardClick = onOneOffRewardCardClick,
                onCardAnimationFinished = onCardAnimationFinished,
                onScrollStart = onScrollStart,
                onScrollEnd = onScrollEnd,
                brandProvider = brandProvider,
            )
        }

        is HubUiModel.Error -> {
            // On error the header stays visible above the placeholder, so the about action is
            // still reachable while retrying.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                brandProvider.ProvideHeader(model.toolbarUiModel, onAboutClick)
                brandProvider.ProvideErrorPlaceholder(model.errorUiModel, onRetryClicked)
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun HubContentLayout(
    content: HubUiModel.Content,
    showConfetti: Boolean,
    onAboutClick: () -> Unit,
    onRegularMilestoneClick: (MilestoneId) -> Unit,
    onOneOffRewardCardClick: (MilestoneId) -> Unit,
    onCardAnimationFinished: (MilestoneId) -> Unit,
    onScrollStart: () -> Unit,
    onScrollEnd: () -> Unit,
    brandProvider: LoyaltyBrandConfigurationProvider,
) {
    // Inside a Box, later children draw above earlier ones, so the confetti layer sits behind the
    // header and the list.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        brandProvider.ProvideConfettiAnimation(showConfetti)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            brandProvider.ProvideHeader(content.toolbar, onAboutClick)

            // The predicate marks the three step types that become sticky headers below. The
            // result is iterated as a list of step lists, one per section.
            val stickySection = split(content.steps) {
                it is StepUiModel.RegularMilestone ||
                        it is StepUiModel.EmptyMilestone ||
                        it is StepUiModel.FreshStartBanner
            }

            val listItemState = rememberLazyListState()

            // Keyed on the step list, so it is recomputed only when the steps change. It is -1
            // when there is no regular or empty milestone, and then no header is flagged as last,
            // because indexOf on a present step never returns -1.
            val lastEmptyOrRegularMilestoneIndex = remember(content.steps) {
                content.steps.indexOfLast {
                    it is StepUiModel.RegularMilestone || it is StepUiModel.EmptyMilestone
                }
            }

            // weight(1f) gives the list all the height left below the header.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                state = listItemState,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // For each section, headers are emitted in a fixed order: fresh-start banner, then
                // regular milestone, then empty milestone, each only if the section has one. After
                // them come the section's steps.
                stickySection.forEach { section ->

                    val stickyFreshStart =
                        section.filterIsInstance<StepUiModel.FreshStartBanner>().firstOrNull()
                    stickyFreshStart?.let {
                        // The index passed to the brand provider is the position in content.steps,
                        // not the lazy-list position, which also counts headers. indexOf compares
                        // by equality, so equal duplicate steps all get the first match.
                        val index = content.steps.indexOf(it)
                        stickyHeader {
                            brandProvider.ProvideFreshStartBanner(
                                model = stickyFreshStart,
                                index = index,
                                listItemState = listItemState
                            )
                        }
                    }

                    val stickyRegular =
                        section.filterIsInstance<StepUiModel.RegularMilestone>().firstOrNull()
                    stickyRegular?.let {
                        val index = content.steps.indexOf(stickyRegular)
                        stickyHeader {
                            brandProvider.ProvideRegularMilestoneBanner(
                                model = stickyRegular,
                                index = index,
                                isLastRegularMilestone = index == lastEmptyOrRegularMilestoneIndex,
                                listItemState = listItemState,
                                onClick = { onRegularMilestoneClick(stickyRegular.milestoneId) }
                            )
                        }
                    }


                    val stickyEmpty =
                        section.filterIsInstance<StepUiModel.EmptyMilestone>().firstOrNull()
                    stickyEmpty?.let {
                        val index = content.steps.indexOf(it)
                        stickyHeader {
                            brandProvider.ProvideMilestoneDivider(
                                milestone = stickyEmpty,
                                index = index,
                                listItemState = listItemState,
                                isLastEmptyMilestone = index == lastEmptyOrRegularMilestoneIndex
                            )
                        }
                    }


                    sectionContent(
                        steps = section,
                        brandProvider = brandProvider,
                        onOneOffRewardCardClick = onOneOffRewardCardClick,
                        onCardAnimationFinished = onCardAnimationFinished
                    )

                }
            }
            ScrollToCurrentStep(
                listItemState, steps = content.steps
            )

            StartScrollTracking(listItemState, onScrollStart)

            EndScrollTracking(
                listItemState,
                onScrollEnd
            )
        }
    }
}

@Composable
private fun ScrollToCurrentStep(
    listItemState: LazyListState,
    steps: List<StepUiModel>,
) {
    val currentStepIndex = currentStepIndex(steps)
    // A negative offset shifts the target item down from the top of the viewport. For example, at
    // density 2.0 this becomes -472 px.
    val scrollOffsetPx = with(LocalDensity.current) { -236.dp.roundToPx() }
    // Keyed on Unit, so the scroll runs once when this enters composition. A later change to
    // currentStepIndex produces a new remembered block, but that does not restart the running
    // effect.
    LaunchedEffect(
        Unit,
        block = remember(
            listItemState,
            currentStepIndex
        ) {
            {
                listItemState.animateScrollToItem(
                    index = currentStepIndex,
                    scrollOffset = scrollOffsetPx
                )
            }
        })
}

@Composable
private fun StartScrollTracking(
    listItemState: LazyListState,
    onStartScroll: () -> Unit,
) {
    val isAnimatedComplete = remember { mutableStateOf(false) }

    // Keyed on Unit, so the running collector keeps the onStartScroll it captured at launch.
    LaunchedEffect(
        Unit,
        block = remember(listItemState, onStartScroll) {
            {
                // Ignore scroll offset changes until the initial scroll animation has had time to finish
                delay(2000)
                isAnimatedComplete.value = true
                // snapshotFlow emits the current offset as soon as collection starts. drop(1)
                // discards that value, so only a real change after the delay counts, and take(1)
                // limits the callback to one call per entry into composition. Scrolls that keep
                // the same offset, such as landing exactly on an item edge, produce no emission.
                snapshotFlow { listItemState.firstVisibleItemScrollOffset }
                    .distinctUntilChanged()
                    .drop(1)
                    .take(1)
                    .filter { isAnimatedComplete.value }
                    .collect { onStartScroll() }
            }
        })
}

@Composable
private fun EndScrollTracking(
    listItemState: LazyListState,
    onScrollEnd: () -> Unit,
) {
    // Restarts only when the list state changes. A new onScrollEnd lambda alone does not replace
    // the callback the running collector captured.
    LaunchedEffect(
        listItemState,
        block = remember(listItemState, onScrollEnd) {
            {
                snapshotFlow {
                    val layoutInfo = listItemState.layoutInfo
                    val lastVisibleItem = layoutInfo.visibleItemsInfo
                    // An empty viewport counts as not at the end. For example, with 12 items
                    // total, this is true once the last visible index is 11.
                    val isLastItemVisible = lastVisibleItem.isNotEmpty() &&
                            lastVisibleItem.last().index == layoutInfo.totalItemsCount - 1
                    isLastItemVisible
                }.distinctUntilChanged()
                    .filter { it }
                    .collect { onScrollEnd() }
            }
        }
    )
}


private fun LazyListScope.sectionContent(
    steps: List<StepUiModel>,
    brandProvider: LoyaltyBrandConfigurationProvider,
    onOneOffRewardCardClick: (MilestoneId) -> Unit,
    onCardAnimationFinished: (MilestoneId) -> Unit,
) {
    // Every step takes one slot, including header types and any other unlisted type. Those fall
    // through to the else branch and compose nothing.
    items(
        count = steps.size
    ) { item ->
        val model = steps[item]
        when (model) {
            is StepUiModel.BottomSection -> brandProvider.ProvideBottomSection(model)
            is StepUiModel.NextStep -> brandProvider.ProvideCurrentStep(model)
            is StepUiModel.FutureStep -> brandProvider.ProvideFutureStep(model)
            is StepUiModel.OneOffReward -> {
                // Only the card click is bound to this step's milestone id here. The animation
                // callback is passed through unbound and receives its MilestoneId from the
                // provider.
                brandProvider.ProvideOneOffReward(
                    model = model,
                    onCardClick = { onOneOffRewardCardClick(model.milestoneId) },
                    onAnimationFinished = onCardAnimationFinished
                )
            }

            is StepUiModel.PastStep -> brandProvider.ProvidePastStep(model)
            is StepUiModel.StepLink -> brandProvider.ProvideStepLink(model)
            else -> Unit
        }
    }
}

@Composable
private fun currentStepIndex(steps: List<StepUiModel>): Int {
    // Returns the first NextStep position, falling back to 0 when there is none. For example,
    // [PastStep, PastStep, NextStep] gives 2, and an all-PastStep list gives 0. Like the other
    // indices here, this is a position in the step list, and it is handed directly to the scroll
    // call as a list index.
    return steps.indexOfFirst { it is StepUiModel.NextStep }.takeIf { it != -1 } ?: 0
}
