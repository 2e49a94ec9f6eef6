/*
 * Renders a meal-completion drawer as a centered column built from MealCompletionData. From top to
 * bottom it shows an optional Lottie animation, a title, an HTML-formatted subtitle, a loyalty
 * opt-in banner and a savings pill drawn by injected providers, a full-width primary button and an
 * optional secondary button. Data flows one way, from the data object into the layout, and clicks
 * leave through the lambda parameters. The pill helper measures whether its provider drew
 * anything, so the spacing under the pill depends on layout.
 */
package com.zendemex.features.food.mealcompletion.ui.view

import android.text.Html
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.view.LoyaltyProgramOptInBannerCtaProvider
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.mealcompletion.R
import com.zendemex.features.food.mealcompletion.ui.MealCompletionData
import com.zendemex.food.menu.api.WeekId
import com.zendemex.loyaltyprogram.savingsreassurance.ui.provider.LoyaltySavingReassurancePillComposableProvider

/**
 * Each click callback defaults to a no-op, so callers can leave out the ones they don't handle.
 * Children appear top to bottom in call order.
 */
@Composable
fun MealCompletionScreen(
    data: MealCompletionData,
    loyaltySavingPillComposableProvider: LoyaltySavingReassurancePillComposableProvider,
    loyaltyProgramOptInCtaBannerProvider: LoyaltyProgramOptInBannerCtaProvider,
    modifier: Modifier = Modifier,
    onBrowseClick: (currentWeekId: String) -> Unit = {},
    onSecondaryCtaClick: () -> Unit = {},
    onCtaBannerClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .testTag("MEAL_COMPLETION_DRAWER_TEST_TAG")
            .padding(
                start = ZestSpacing.medium_1,
                top = ZestSpacing.small_2,
                end = ZestSpacing.medium_1,
                bottom = ZestSpacing.medium_1,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The flag is a negative, so the animation plays only when shouldNotShowAnimation is
        // false. The spacer below is added in both cases.
        if (!data.shouldNotShowAnimation) {
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.box_order_saved)
            )
            LottieAnimation(
                modifier = Modifier.size(136.dp),
                composition = composition
            )
        }

        Spacer(modifier = Modifier.height(ZestSpacing.small_2))

        Text(
            modifier = Modifier.testTag("MEAL_COMPLETION_DRAWER_TITLE_TEST_TAG"),
            text = data.title,
            style = data.titleTextStyle
        )

        Spacer(modifier = Modifier.height(ZestSpacing.extraExtraSmall))

        Text(
            modifier = Modifier.testTag("MEAL_COMPLETION_DRAWER_MESSAGE_TEST_TAG"),
            text = Html.fromHtml(data.subTitle, Html.FROM_HTML_MODE_LEGACY).toAnnotatedString(),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular
        )

        Spacer(modifier = Modifier.height(ZestSpacing.medium_2))

        LoyaltyProgramOptInCtaBanner(
            loyaltyProgramOptInCtaBannerProvider,
            data.currentWeekId,
            onCtaBannerClick,
        )

        // The banner adds no spacing of its own, but the pill helper adds a spacer after itself
        // only when the pill has height.
        LoyaltySavingsReassurancePill(loyaltySavingPillComposableProvider, data)

        ZestPrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = data.primaryCtaLabel,
            testTags = MealCompletionScreenTestTags.BROWSE_BUTTON_TAG,
            onClick = { onBrowseClick(data.currentWeekId.id) }
        )

        // A null secondary label removes both the button and the spacer above it.
        data.secondaryCtaLabel?.let {
            Spacer(modifier = Modifier.height(ZestSpacing.small_2))

            ZestSecondaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = it,
                testTags = MealCompletionScreenTestTags.ORDERS_BUTTON_TAG,
                onClick = onSecondaryCtaClick
            )
        }
    }
}

@Composable
private fun LoyaltySavingsReassurancePill(
    loyaltySavingPillComposableProvider: LoyaltySavingReassurancePillComposableProvider,
    data: MealCompletionData,
) {
    // This flag is remembered across recompositions and starts false, so the first frame never has
    // the pill's trailing spacer.
    val isVariantApplied = remember {
        mutableStateOf(false)
    }

    loyaltySavingPillComposableProvider.ProvideSavingReassurancePill(
        Modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // The flag is set from the measured height after layout. If the provider emits
                // nothing, the height is 0, the flag stays false and no spacer appears. If the
                // height is non-zero, the state change triggers a recomposition that adds the
                // 16-step spacing. Because the flag is rewritten on every positioning, it can also
                // turn back to false.
                isVariantApplied.value = it.size.height > 0
            },
        data.currentWeekId
    )

    // Only add spacing below the pill when it actually rendered something
    if (isVariantApplied.value) {
        Spacer(Modifier.height(ZestSpacing.medium_1))
    }
}

@Composable
private fun LoyaltyProgramOptInCtaBanner(
    loyaltyProgramOptInCtaBannerProvider: LoyaltyProgramOptInBannerCtaProvider,
    currentWeekId: WeekId,
    onCtaBannerClick: () -> Unit
) {
    // Whether anything shows here is up to the provider. This wrapper only makes the banner full
    // width, tags it for tests and forwards the week and the click.
    loyaltyProgramOptInCtaBannerProvider.ProvideLoyaltyOptInBannerCta(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("LOYALTY_FREE_SHIPPING_CTA_COMPONENT"),
        currentWeekId = currentWeekId,
        onOptInButtonClicked = onCtaBannerClick
    )
}
