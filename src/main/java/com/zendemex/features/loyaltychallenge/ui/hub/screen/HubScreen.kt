/*
 * Turns a HubState into either a scrollable list of hub sections or a full-screen error layout
 * with a retry action. HubScreen reads state.uiModel and picks one of two private composables. It
 * holds no state itself, so every click is passed straight to the caller's lambdas. HubContent
 * walks the Visible model's item list by index and maps each item's model type to its section
 * view. ErrorPlaceholder fills the error layout from the Error model's texts.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.blank.ZestBlankLayout
import com.zendemex.design.foundation.ZestColor
import com.zendemex.features.loyaltychallenge.R
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubDividerUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubEnrollmentStateDescriptionSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubHeaderSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubLearnMoreSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubProgressSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubRewardsSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubShortcutsSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubState
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.view.HubDivider
import com.zendemex.features.loyaltychallenge.ui.hub.view.HubEnrollmentStateDescriptionSection
import com.zendemex.features.loyaltychallenge.ui.hub.view.HubHeaderSection
import com.zendemex.features.loyaltychallenge.ui.hub.view.HubLearnMoreSection
import com.zendemex.features.loyaltychallenge.ui.hub.view.HubProgressSection
import com.zendemex.features.loyaltychallenge.ui.hub.view.HubRewardsSection
import com.zendemex.features.loyaltychallenge.ui.hub.view.HubShortcutsSection

/**
 * Renders the hub screen content based on the current [HubState].
 */
@Composable
fun HubScreen(
    state: HubState,
    onProgressCtaClick: () -> Unit,
    onRewardCardCtaClick: (Int) -> Unit,
    onLearnMoreHeaderClick: () -> Unit,
    onShortcutClick: () -> Unit,
    onRetryButtonClick: () -> Unit
) {
    // The Box has no size modifier, so it takes its size from whichever child is shown; both
    // children ask for fillMaxSize.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Binding uiModel to a val lets each branch use the smart-cast Visible or Error type
        // without reading state again.
        when (val uiModel = state.uiModel) {
            is HubUiModel.Visible -> HubContent(
                visible = uiModel,
                onProgressCtaClick = onProgressCtaClick,
                onRewardCardCtaClick = onRewardCardCtaClick,
                onLearnMoreHeaderClick = onLearnMoreHeaderClick,
                onShortcutClick = onShortcutClick
            )
            is HubUiModel.Error -> ErrorPlaceholder(uiModel, onRetryButtonClick)
        }
    }
}

@Composable
private fun HubContent(
    visible: HubUiModel.Visible,
    onProgressCtaClick: () -> Unit,
    onRewardCardCtaClick: (Int) -> Unit,
    onLearnMoreHeaderClick: () -> Unit,
    onShortcutClick: () -> Unit
) {
    // UI tests can find the list by this test tag, so renaming the tag breaks those lookups.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("TAG_HUB_CONTENT")
    ) {
        val items = visible.items
        // Items are addressed by position with no key, so inserting or reordering sections
        // recomposes them by index. An empty items list gives an empty column.
        items(items.size) { index ->
            when (val item = items[index]) {
                is HubHeaderSectionUiModel -> HubHeaderSection(item)
                is HubRewardsSectionUiModel -> HubRewardsSection(item, onRewardCardCtaClick)
                is HubProgressSectionUiModel -> HubProgressSection(item, onProgressCtaClick)
                is HubLearnMoreSectionUiModel -> HubLearnMoreSection(item, onLearnMoreHeaderClick)
                is HubShortcutsSectionUiModel -> HubShortcutsSection(item, onShortcutClick)
                is HubEnrollmentStateDescriptionSectionUiModel ->
                    HubEnrollmentStateDescriptionSection(item)
                is HubDividerUiModel -> HubDivider()
            }
        }
    }
}

@Composable
private fun ErrorPlaceholder(errorUiModel: HubUiModel.Error, onRetryButtonClick: () -> Unit) {
    // The drawable, title and subtitle are passed by position, so they rely on ZestBlankLayout's
    // parameter order. The action label and callback are named, so the retry button calls
    // onRetryButtonClick directly.
    ZestBlankLayout(
        R.drawable.ic_burned_food,
        errorUiModel.title,
        errorUiModel.subtitle,
        Modifier
            .fillMaxSize()
            .background(ZestColor.Functional.neutral200),
        actionDescription = errorUiModel.ctaText,
        onActionTriggered = onRetryButtonClick
    )
}
