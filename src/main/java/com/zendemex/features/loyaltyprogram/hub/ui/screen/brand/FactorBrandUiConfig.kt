/*
 * Supplies the Factor brand's composables for each slot of the loyalty hub by implementing
 * LoyaltyBrandConfigurationProvider. Most overrides forward their arguments to a matching Factor
 * view from the brand package, or to the shared error and loading placeholders with fixed program
 * colors. The regular milestone banner and confetti slots render nothing. The class holds no
 * fields, so calls need no set order and share no state.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.screen.brand

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.features.loyaltyprogram.hub.ui.model.ErrorUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.ToolbarUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.FactorBottomSection
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.FactorCurrentStep
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.FactorFreshStartBanner
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.FactorFutureStep
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.FactorLoyaltyToolbar
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.FactorMilestoneDivider
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.FactorOneOffReward
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.FactorPastStep
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.FactorStepLink
import com.zendemex.features.loyaltyprogram.hub.ui.view.component.LoyaltyGenericErrorPlaceholder
import com.zendemex.features.loyaltyprogram.hub.ui.view.component.LoyaltyLoadingPlaceholder

/**
 * Stateless, since it has no fields, so any instance behaves the same and calls can come in any
 * order.
 */
internal class FactorBrandUiConfig : LoyaltyBrandConfigurationProvider {

    @Composable
    override fun ProvideHeader(
        toolbarUiModel: ToolbarUiModel,
        onAboutClick: () -> Unit
    ) {
        FactorLoyaltyToolbar(toolbarUiModel = toolbarUiModel, onAboutClick = onAboutClick)
    }

    @Composable
    override fun ProvideFreshStartBanner(
        model: StepUiModel.FreshStartBanner,
        index: Int,
        lazyListState: LazyListState
    ) {
        // The list index and the shared scroll state pass through unchanged, so the banner gets
        // the same position and state the caller has.
        FactorFreshStartBanner(
            model = model,
            index = index,
            lazyListState = lazyListState,
        )
    }

    /**
     * Renders nothing: every argument, including isCompleted and onClick, is ignored, so regular
     * milestones get no banner under this configuration.
     */
    @Composable
    override fun ProvideRegularMilestoneBanner(
        model: StepUiModel.RegularMilestone,
        index: Int,
        isCompleted: Boolean,
        lazyListState: LazyListState,
        onClick: () -> Unit
    ) = Unit

    @Composable
    override fun ProvideMilestoneDivider(
        model: StepUiModel.EmptyMilestone,
        index: Int,
        lazyListState: LazyListState,
        isLast: Boolean
    ) = FactorMilestoneDivider(
        model = model,
        cardIndex = index,
        lazyListState = lazyListState,
        isLastMilestone = isLast
    )

    @Composable
    override fun ProvideCurrentStep(model: StepUiModel.NextStep) = FactorCurrentStep(model = model)

    @Composable
    override fun ProvideFutureStep(model: StepUiModel.FutureStep) = FactorFutureStep(model = model)

    @Composable
    override fun ProvidePastStep(model: StepUiModel.PastStep) = FactorPastStep(model = model)

    @Composable
    override fun ProvideOneOffReward(
        model: StepUiModel.OneOffReward,
        onClick: () -> Unit,
        onCardAnimationFinished: (MilestoneId) -> Unit
    ) = FactorOneOffReward(
        model = model,
        onClick = onClick,
        onCardAnimationFinished = onCardAnimationFinished
    )

    /**
     * Only the model's foreground color is forwarded; no other part of the StepLink model is read
     * here.
     */
    @Composable
    override fun ProvideStepLink(model: StepUiModel.StepLink) =
        FactorStepLink(color = model.foregroundColor)

    @Composable
    override fun ProvideBottomSection(model: StepUiModel.BottomSection) =
        FactorBottomSection(model = model)

    /**
     * Renders nothing whatever isVisible is, so no confetti is ever shown under this
     * configuration.
     */
    @Composable
    override fun ProvideConfettiAnimation(isVisible: Boolean) = Unit

    @Composable
    override fun ProvideErrorPlaceholder(
        errorUiModel: ErrorUiModel,
        onRetryClicked: () -> Unit
    ) {
        // Uses the shared error placeholder on the default page background, handing the retry
        // callback straight through.
        LoyaltyGenericErrorPlaceholder(
            errorUiModel = errorUiModel,
            backgroundColor = LoyaltyProgramColor.pageBackgroundDefault,
            onRetryClicked = onRetryClicked
        )
    }

    @Composable
    override fun ProvideLoadingPlaceholder() {
        // Shared loading placeholder, tinted with the factorCarbon700 program color rather than a
        // brand-specific view.
        LoyaltyLoadingPlaceholder(color = LoyaltyProgramColor.factorCarbon700)
    }
}
