/*
 * Builds the cart screen in Compose: a toolbar sits above a box that layers a scrollable list
 * under a column anchored to the bottom. The list holds a top banner, the selected items, the
 * unselected add-ons, the delivery section, a bottom banner, the price summary and an optional
 * margin. The bottom column holds a confirmation toast and, for a non-empty model, a floating CTA.
 * CartScreen first provides a debounce delay and an interaction state as composition locals, and
 * the list and the CTA read that state to enable or disable their controls. Selected-item data
 * comes from a Hilt view model observed for the week, and user actions leave only through
 * userIntent and the callbacks.
 */
package com.zendemex.food.editableordersummary.ui.revamp.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel

import com.zendemex.core.food.store.api.ui.view.BottomSystemSpacer
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.editableordersummary.components.delivery.ui.composable.DeliverySection
import com.zendemex.food.editableordersummary.ui.model.AddonUnSelectedItems
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.SelectedItemsViewModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.SelectionItemsUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view.InteractionState
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view.LocalInteractionState
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view.LocalSelectionUIDebounceDelay
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view.selectedItemsSection
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view.SelectionDebounceDelay
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view.Toolbar
import com.zendemex.food.editableordersummary.ui.view.FeedbackBar
import com.zendemex.food.editableordersummary.ui.view.snapInfoBanner
import com.zendemex.food.editableordersummary.ui.view.addonscarousel.unselectedAddons
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.price.summary.api.ui.PriceSummaryUiProvider
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.menu.floatingcta.ui.view.FloatingCTAButton
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel
import com.zendemex.snap.inline.banner.api.ui.view.SnapInlineBannerProvider

import kotlinx.coroutines.launch

/**
 * Shows a large progress indicator while the observed selection model is Loading, then fades in
 * the list. It owns the list state and a coroutine scope so the top banner can scroll the list to
 * its end.
 */
@Composable
private fun ScrollableArea(
    weekId: WeekId,
    addonUnSelectedItems: AddonUnSelectedItems,
    priceSummaryUiProvider: PriceSummaryUiProvider,
    hasBottomSpacing: Boolean,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    snapInlineBannerUiModel: SnapInlineBannerUiModel,
    snapDynamicBannerUiModel: SnapInlineBannerUiModel,
    snapInlineBannerProvider: SnapInlineBannerProvider,
    onEditDeliveryClicked: () -> Unit,
    selectedItemsViewModel: SelectedItemsViewModel = hiltViewModel()
) {
    // The initial Loading value means the first frame always shows the spinner, before the flow
    // has emitted anything.
    val selectionItemsState by selectedItemsViewModel.observe(weekId).collectAsState(initial = SelectionItemsUiModel.Loading)
    val isLoadingState = selectionItemsState is SelectionItemsUiModel.Loading

    // The spinner and the AnimatedVisibility are siblings. When loading ends, the spinner leaves
    // at once while the list fades in, so the two are never shown together at full opacity.
    if (isLoadingState) {
        ZestProgressIndicator(
            modifier = Modifier.fillMaxSize(),
            size = ProgressSize.Large
        )
    }

    AnimatedVisibility(
        visible = !isLoadingState,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // These are remembered inside the AnimatedVisibility content, so they are created again if
        // the content leaves and comes back. The scroll position then starts from the top.
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        ListContent(
            model = selectionItemsState,
            userIntent = userIntent,
            items = addonUnSelectedItems,
            id = weekId,
            onEditDeliveryClicked = onEditDeliveryClicked,
            provider = priceSummaryUiProvider,
            snapInlineBannerProvider = snapInlineBannerProvider,
            snapInlineBannerUiModel = snapInlineBannerUiModel,
            snapDynamicBannerUiModel = snapDynamicBannerUiModel,
            hasBottomSpacing = hasBottomSpacing,
            state = listState,
            onScrollToBottom = {
                scope.launch {
                    // Targets the last laid-out index. For example, 12 items give index 11, and an
                    // empty list gives -1, which coerceAtLeast turns into 0 so the index is never
                    // negative.
                    listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
                }
            }
        )
    }
}

/**
 * Draws content first and then a column aligned to the bottom centre of the enclosing Box. Because
 * later children draw on top, the toast and the CTA overlay the scrolling list.
 */
@Composable
private fun BoxScope.BottomStickySectionWithOverlayContent(
    week: String,
    source: ScreenSource,
    provider: ConfirmationToastProvider,
    model: MenuFloatingCTAButtonUiModel,
    onMenuFloatingCtaClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Gives the content the page background and keeps it clear of the system bars.
    Box(
        modifier = Modifier
            .systemBarsPadding()
            .background(ZestAliasColor.pageBackgroundDefault)
    ) {
        content()
    }
    Column(
        modifier = Modifier.align(alignment = Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.fillMaxWidth().height(ZestSpacing.small_2))
        // The arguments are passed by position as shown: modifier, source, week, false and a no-op
        // lambda.
        provider.ProvideComposable(
            Modifier.padding(
                start = ZestSpacing.extraSmall,
                top = ZestSpacing.small_2,
                end = ZestSpacing.extraSmall,
                bottom = ZestSpacing.small_2
            ),
            source,
            week,
            false,
            { }
        )
        // The CTA is shown only when the model differs from EMPTY. CartScreen uses the same
        // comparison for hasBottomSpacing, so the two checks must change together.
        if (model != MenuFloatingCTAButtonUiModel.EMPTY) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ZestAliasColor.elevationLevel2)
                    .padding(horizontal = ZestSpacing.medium_1, vertical = ZestSpacing.small_2),
                contentAlignment = Alignment.TopStart
            ) {
                FloatingCTAButton(
                    model = model,
                    isPrimary = true,
                    modifier = Modifier
                        .padding(
                            start = ZestSpacing.small_1,
                            end = ZestSpacing.small_1
                        ),
                    isEnabled = LocalInteractionState.current.isEnabled,
                    onClick = onMenuFloatingCtaClick
                )
            }
        }
        BottomSystemSpacer()
    }
}

/**
 * Emits the list sections in a fixed order. This order decides which item onScrollToBottom
 * reaches, and that item is whatever the list ends with.
 */
@Composable
private fun ListContent(
    model: SelectionItemsUiModel,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    items: AddonUnSelectedItems,
    id: WeekId,
    onEditDeliveryClicked: () -> Unit,
    provider: PriceSummaryUiProvider,
    snapInlineBannerProvider: SnapInlineBannerProvider,
    snapInlineBannerUiModel: SnapInlineBannerUiModel,
    snapDynamicBannerUiModel: SnapInlineBannerUiModel,
    hasBottomSpacing: Boolean,
    state: LazyListState,
    onScrollToBottom: () -> Unit
) {
    // This is read here because the LazyColumn content lambda is not composable and cannot read a
    // CompositionLocal.
    val isEnabled = LocalInteractionState.current.isEnabled
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("eos_screen_scrollable_area"),
        state = state
    ) {
        // Tapping the top banner scrolls to the end of the list. Keys in one LazyColumn must be
        // unique, so the two snapInfoBanner calls pass different baseKey values.
        snapInfoBanner(
            modifier = Modifier.clickable {
                onScrollToBottom()
            },
            snapInfoBannerProvider = snapInlineBannerProvider,
            snapInfoBannerUiModel = snapInlineBannerUiModel,
            baseKey = "top-banner"
        )
        // Selected items come before the unselected add-ons, which get the enabled flag read
        // above.
        selectedItemsSection(model, userIntent)
        unselectedAddons(
            addonUnSelectedItems = items,
            isEnabled = isEnabled,
            userIntent = userIntent
        )
        // The fixed key keeps the delivery section's identity stable when the sections above it
        // change size.
        item(key = "cart-delivery-section") {
            Spacer(Modifier.size(ZestSpacing.medium_2))
            DeliverySection(id, onEditDeliveryClicked)
        }
        // The bottom banner is clickable only when its model carries an onClick. Even then, a tap
        // sends ClickSnapBanner through userIntent and does not call onClick directly.
        snapInfoBanner(
            modifier = Modifier.clickable(
                enabled = snapDynamicBannerUiModel.onClick != null
            ) {
                userIntent(EditableOrderSummaryIntent.ClickSnapBanner)
            },
            snapInfoBannerProvider = snapInlineBannerProvider,
            snapInfoBannerUiModel = snapDynamicBannerUiModel,
            baseKey = "bottom-banner"
        )
        // Hands this LazyListScope and the list state to the price summary provider so it can add
        // its own items to the same list.
        provider.provide(this, state, Modifier)
        if (hasBottomSpacing) {
            // Leaves room so the floating CTA does not cover the last item
            item(key = "cart-margin-bottom") { Spacer(Modifier.height(ZestSpacing.medium_2)) }
        }
    }
}

/**
 * Turns the incoming delay into a SelectionDebounceDelay through timeInMillis and provides it
 * together with the interaction state to everything inside content.
 */
@Composable
private fun CompositionLocalProviders(
    delay: SelectionUIDebounceDelay,
    interaction: InteractionState,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalSelectionUIDebounceDelay provides SelectionDebounceDelay(delay.timeInMillis),
        LocalInteractionState provides interaction,
    ) { content() }
}

/**
 * Public entry point. Every screen section is composed inside the composition-local providers, so
 * the toolbar, list and CTA all see the same debounce delay and interaction state. The feedback
 * and edit-delivery callbacks default to no-ops.
 */
@Composable
fun CartScreen(
    weekId: WeekId,
    screenSource: ScreenSource,
    addonUnSelectedItems: AddonUnSelectedItems,
    priceSummaryUiProvider: PriceSummaryUiProvider,
    debounceDelay: SelectionUIDebounceDelay,
    interactionState: InteractionState,
    confirmationToastProvider: ConfirmationToastProvider,
    menuFloatingCTAButtonUiModel: MenuFloatingCTAButtonUiModel,
    snapInlineBannerProvider: SnapInlineBannerProvider,
    snapInlineBannerUiModel: SnapInlineBannerUiModel,
    snapDynamicBannerUiModel: SnapInlineBannerUiModel,
    onMenuFloatingCtaClick: () -> Unit,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    feedbackBarClick: () -> Unit = { },
    onEditDeliveryClicked: () -> Unit = { },
) {
    // These must wrap the whole tree, because ListContent and the CTA read LocalInteractionState
    // and would not see these values from outside it.
    CompositionLocalProviders(debounceDelay, interactionState) {
        Column(modifier = Modifier.statusBarsPadding().fillMaxSize()) {
            Spacer(modifier = Modifier.height(ZestSpacing.extraExtraSmall))
            Toolbar(
                weekId = weekId,
                modifier = Modifier.fillMaxWidth(),
                onHomeItemClick = remember(userIntent) { { userIntent(EditableOrderSummaryIntent.StartCloseBasketFlow) } }
            )
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // The list is passed in as content so the bottom column can draw over it, and the
                // bottom margin is added only when a CTA will cover the list's end.
                BottomStickySectionWithOverlayContent(
                    week = weekId.id,
                    source = screenSource,
                    provider = confirmationToastProvider,
                    model = menuFloatingCTAButtonUiModel,
                    onMenuFloatingCtaClick = onMenuFloatingCtaClick,
                    content = {
                        ScrollableArea(
                            weekId = weekId,
                            addonUnSelectedItems = addonUnSelectedItems,
                            priceSummaryUiProvider = priceSummaryUiProvider,
                            hasBottomSpacing = menuFloatingCTAButtonUiModel != MenuFloatingCTAButtonUiModel.EMPTY,
                            userIntent = userIntent,
                            snapInlineBannerUiModel = snapInlineBannerUiModel,
                            snapDynamicBannerUiModel = snapDynamicBannerUiModel,
                            snapInlineBannerProvider = snapInlineBannerProvider,
                            onEditDeliveryClicked = onEditDeliveryClicked
                        )
                    }
                )
                // FeedbackBar is composed after the overlay in the same Box, so it draws above
                // both. animateContentSize animates any change in its size.
                FeedbackBar(
                    clicked = feedbackBarClick,
                    modifier = Modifier.animateContentSize()
                )
            }
        }
    }
}
