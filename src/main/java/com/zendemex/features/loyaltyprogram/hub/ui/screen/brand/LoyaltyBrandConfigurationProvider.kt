/*
 * Declares one composable slot for each part of the hub, so each brand supplies its own drawing
 * while the hub screen decides the order and the data. Items on the path receive their
 * StepUiModel. The banners and dividers also receive their index and the list's LazyListState.
 * Callbacks pass taps and finished animations back to the screen.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.screen.brand

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.features.loyaltyprogram.hub.ui.model.ErrorUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.ToolbarUiModel

/**
 * Draws each part of the hub in a brand's look; the hub screen lays the parts out.
 */
interface LoyaltyBrandConfigurationProvider {

    @Composable
    fun ProvideHeader(toolbarUiModel: ToolbarUiModel, onAboutClick: () -> Unit)

    @Composable
    fun ProvideFreshStartBanner(model: StepUiModel.FreshStartBanner, index: Int, listItemState: LazyListState)

    /**
     * isLastRegularMilestone tells the brand whether this banner is the last regular milestone on
     * the path.
     */
    @Composable
    fun ProvideRegularMilestoneBanner(
        model: StepUiModel.RegularMilestone,
        index: Int,
        isLastRegularMilestone: Boolean,
        listItemState: LazyListState,
        onClick: () -> Unit,
    )

    /**
     * isLastEmptyMilestone does the same for the empty milestones that the divider stands for.
     */
    @Composable
    fun ProvideMilestoneDivider(
        milestone: StepUiModel.EmptyMilestone,
        index: Int,
        listItemState: LazyListState,
        isLastEmptyMilestone: Boolean,
    )

    @Composable
    fun ProvideCurrentStep(model: StepUiModel.NextStep)

    @Composable
    fun ProvideFutureStep(model: StepUiModel.FutureStep)

    @Composable
    fun ProvidePastStep(model: StepUiModel.PastStep)

    /**
     * onCardClick passes the card's tap back to the hub screen, and onAnimationFinished passes
     * back a MilestoneId.
     */
    @Composable
    fun ProvideOneOffReward(
        model: StepUiModel.OneOffReward,
        onCardClick: () -> Unit,
        onAnimationFinished: (MilestoneId) -> Unit,
    )

    @Composable
    fun ProvideStepLink(model: StepUiModel.StepLink)

    @Composable
    fun ProvideBottomSection(model: StepUiModel.BottomSection)

    @Composable
    fun ProvideConfettiAnimation(showConfetti: Boolean)

    @Composable
    fun ProvideErrorPlaceholder(errorUiModel: ErrorUiModel, onRetryClicked: () -> Unit)

    @Composable
    fun ProvideLoadingPlaceholder()
}
