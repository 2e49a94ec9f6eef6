/*
 * Supplies the brand's composable content for each slot of the loyalty hub screen. Each override
 * takes a UI model, list position, scroll state and callbacks from its caller and hands them to
 * one view, sometimes under another parameter name. The class holds no state of its own. Two slots
 * add logic: the one-off reward picks its view from a style flag on the model, and the confetti
 * slot shows a looping animation whose height follows the current screen height.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.screen.brand

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.ui.model.ErrorUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.ToolbarUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.view.OneOffReward
import com.zendemex.features.loyaltyprogram.hub.ui.view.RegularMilestoneBannerWithBackground
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.ZendeMexBottomSection
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.ZendeMexFreshStartBanner
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.ZendeMexCurrentStep
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.ZendeMexFutureStep
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.ZendeMexPastStep
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.ZendeMexLoyaltyToolbar
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.ZendeMexMilestoneDivider
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.ZendeMexStepLink
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.ZendeMexUi2OneOffReward
import com.zendemex.features.loyaltyprogram.hub.ui.view.component.LoyaltyGenericErrorPlaceholder
import com.zendemex.features.loyaltyprogram.hub.ui.view.component.LoyaltyLoadingPlaceholder

/**
 * Brand implementation of LoyaltyBrandConfigurationProvider. Most slots delegate to
 * ZendeMex-specific views. The regular milestone banner, the non-UI2 one-off reward and the
 * placeholders use shared views, given brand colours where they take them.
 */
internal class ZendeMexBrandUiConfig : LoyaltyBrandConfigurationProvider {

    @Composable
    override fun ProvideHeader(
        toolbarUiModel: ToolbarUiModel,
        onAboutClick: () -> Unit
    ) {
        // Arguments are passed by position, so the brand toolbar must take the toolbar model first
        // and the about callback second.
        ZendeMexLoyaltyToolbar(
            toolbarUiModel,
            onAboutClick
        )
    }

    @Composable
    override fun ProvideFreshStartBanner(
        model: StepUiModel.FreshStartBanner,
        index: Int,
        lazyListState: LazyListState
    ) {
        // The list position reaches the brand banner as cardIndex, and the scroll state is passed
        // on unchanged.
        ZendeMexFreshStartBanner(
            model = model,
            cardIndex = index,
            lazyListState = lazyListState
        )
    }

    /**
     * The height is read from LocalConfiguration on each call, so it follows configuration changes
     * such as rotation. For example, a screenHeightDp of 800 times 0.7 gives 560.dp.
     */
    @Composable
    private fun getConfettiHeight() = LocalConfiguration.current.screenHeightDp.dp * CONFETTI_HEIGHT_MULTIPLIER

    @Composable
    private fun Confetti() {
        // The composition loads asynchronously, so composition.value is null at first and the
        // animation draws nothing until the raw confetti resource has loaded.
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.confetti))
        // The Box fills its parent, so the child's TopCenter alignment centres the confetti across
        // the full available width rather than its own size.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // IterateForever keeps the confetti looping for as long as it stays in composition.
            // Crop scales the frames to fill the fixed height and trims any overflow at the sides.
            LottieAnimation(
                composition.value,
                Modifier
                    .zIndex(1f)
                    .height(getConfettiHeight())
                    .align(Alignment.TopCenter),
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.Crop,
            )
        }
    }

    @Composable
    override fun ProvideRegularMilestoneBanner(
        model: StepUiModel.RegularMilestone,
        index: Int,
        isHighlighted: Boolean,
        lazyListState: LazyListState,
        onClick: () -> Unit
    ) {
        // The banner colours come from the model, so each milestone carries its own top and bottom
        // background.
        val topBackgroundColor = model.topBackgroundColor
        val bottomBackgroundColor = model.bottomBackgroundColor
        // The shared banner receives the highlight flag as its isLast parameter.
        RegularMilestoneBannerWithBackground(
            topColor = topBackgroundColor,
            bottomColor = bottomBackgroundColor,
            model = model,
            index = index,
            lazyListState = lazyListState,
            isLast = isHighlighted,
            onClick = onClick
        )
    }

    @Composable
    override fun ProvideMilestoneDivider(
        model: StepUiModel.EmptyMilestone,
        index: Int,
        lazyListState: LazyListState,
        isVisible: Boolean
    ) {
        // The caller's visibility flag is passed to the brand divider as isLastMilestone.
        ZendeMexMilestoneDivider(
            model = model,
            cardIndex = index,
            lazyListState = lazyListState,
            isLastMilestone = isVisible
        )
    }

    @Composable
    override fun ProvideCurrentStep(model: StepUiModel.NextStep) {
        ZendeMexCurrentStep(model = model)
    }

    @Composable
    override fun ProvideFutureStep(model: StepUiModel.FutureStep) {
        ZendeMexFutureStep(model = model)
    }

    @Composable
    override fun ProvidePastStep(model: StepUiModel.PastStep) {
        ZendeMexPastStep(model = model)
    }

    @Composable
    override fun ProvideOneOffReward(
        model: StepUiModel.OneOffReward,
        onClick: () -> Unit,
        onCardAnimationFinished: (MilestoneId) -> Unit,
    ) {
        // This flag alone picks the view. Both branches get the same model, click handler and
        // animation-finished callback; only the callback's parameter name differs.
        if (model.styleProperties.isLoyaltyProgramUi2Enabled) {
            ZendeMexUi2OneOffReward(
                reward = model,
                onClick = onClick,
                onRewardCardAnimationFinished = onCardAnimationFinished
            )
        } else {
            OneOffReward(
                reward = model,
                onClick = onClick,
                onCardAnimationFinished = onCardAnimationFinished
            )
        }
    }

    @Composable
    override fun ProvideStepLink(model: StepUiModel.StepLink) {
        ZendeMexStepLink(
            model = model
        )
    }

    @Composable
    override fun ProvideBottomSection(model: StepUiModel.BottomSection) {
        ZendeMexBottomSection(
            model = model
        )
    }

    @Composable
    override fun ProvideConfettiAnimation(showConfetti: Boolean) {
        // When the flag is false nothing is emitted, so the animation leaves composition. Setting
        // it true again composes a new Confetti, which loads the composition once more and starts
        // again.
        if (showConfetti) {
            Confetti()
        }
    }

    @Composable
    override fun ProvideErrorPlaceholder(
        errorUiModel: ErrorUiModel,
        onRetryClicked: () -> Unit
    ) {
        // The error placeholder uses the lighter purple100 shade, while the loading placeholder
        // below uses purple500.
        LoyaltyGenericErrorPlaceholder(
            errorUiModel = errorUiModel,
            color = LoyaltyProgramColor.purple100,
            onRetryClicked = onRetryClicked
        )
    }

    @Composable
    override fun ProvideLoadingPlaceholder() {
        LoyaltyLoadingPlaceholder(color = LoyaltyProgramColor.purple500)
    }

    private companion object {
        /**
         * This is the fraction of the screen height that the confetti animation occupies.
         */
        const val CONFETTI_HEIGHT_MULTIPLIER = 0.7f
    }
}
