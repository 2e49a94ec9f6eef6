/*
 * Chooses which loyalty home banner to draw from the UI model and reports it as displayed once for
 * each distinct model. Enrolled and onboarding models, each static or animated, go to a static or
 * an animated banner composable, while None draws nothing; every drawn banner gets the same click
 * callback and modifier.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel

class LoyaltyHomeBannerComposableProvider {
    @Composable
    fun Provide(
        uiModel: LoyaltyHomeBannerUiModel,
        onBannerDisplayed: () -> Unit,
        onClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        when (uiModel) {
            is LoyaltyHomeBannerUiModel.Enrolled.Static -> {
                // The enrolled static case passes a null description and no width, so only the
                // title, button text and image are shown, and the banner's default width applies.
                LoyaltyHomeBanner(
                    title = uiModel.statusTitle,
                    ctaText = uiModel.buttonText,
                    description = null,
                    onClick = onClick,
                    image = uiModel.image,
                    modifier = modifier,
                )
            }
            is LoyaltyHomeBannerUiModel.Enrolled.Animated -> {
                LoyaltyAnimatedHomeBanner(
                    uiModel = uiModel,
                    onClick = onClick,
                    modifier = modifier,
                )
            }
            is LoyaltyHomeBannerUiModel.Onboarding.Static -> {
                // Unlike the enrolled case, this passes the status description and the model's own
                // width.
                LoyaltyHomeBanner(
                    title = uiModel.statusTitle,
                    ctaText = uiModel.buttonText,
                    description = uiModel.statusDescription,
                    onClick = onClick,
                    image = uiModel.image,
                    width = uiModel.width,
                    modifier = modifier,
                )
            }
            is LoyaltyHomeBannerUiModel.Onboarding.Animated -> {
                // The whole model goes to a different animated composable than the one used for
                // enrolled members.
                LoyaltyProgramAnimatedBanner(
                    model = uiModel,
                    onClick = onClick,
                    modifier = modifier,
                )
            }
            // Nothing is emitted here, so this branch adds no layout.
            LoyaltyHomeBannerUiModel.None -> {}
        }

        // Runs on first composition and again only when uiModel changes by equality, not on every
        // recomposition, so the display callback is not repeated. It is skipped for None, since
        // nothing is drawn.
        LaunchedEffect(key1 = uiModel)  {
            if (uiModel != LoyaltyHomeBannerUiModel.None) {
                onBannerDisplayed()
            }
        }
    }
}
