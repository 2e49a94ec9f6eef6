/*
 * Renders the enrolled, animated loyalty home banner as a full-width, flat, square-cornered purple
 * card whose whole row is one click target. Data flows from the ui model into a left text column
 * (logo, status title, button text) and a right Lottie animation loaded from a raw resource. The
 * model's AnimationAlignment sets the animation's placement: CENTER gives a fixed 80dp box centred
 * vertically, BOTTOM sizes it to its content and pins it to the row's bottom. The public
 * composable supplies the card and passes the row content to the internal composable.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.core.loyaltyhomebanner.ui.model.AnimationAlignment
import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.design.wrappers.zestRipple

@Composable
fun LoyaltyAnimatedHomeBanner(
    uiModel: LoyaltyHomeBannerUiModel.Enrolled.Animated,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Zero corner radius and zero elevation make the card a flat rectangle, and the test tag lets
    // UI tests find the banner.
    ZestStaticCard(
        modifier
            .fillMaxWidth()
            .testTag("TAG_LOYALTY_PROGRAM_HOME_BANNER"),
        RoundedCornerShape(ZestCornerRadius.none),
        CardStyle.Elevated(
            ZestElevation.none
        ),
        ZestGlobalColor.purple800
    ) {
        // The caller's modifier is spent on the card, so the content always gets its default
        // Modifier.
        LoyaltyAnimatedHomeBannerContent(uiModel, onClick)
    }

}

@Composable
internal fun LoyaltyAnimatedHomeBannerContent(
    uiModel: LoyaltyHomeBannerUiModel.Enrolled.Animated,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Remembered so the same interaction source survives recomposition and keeps feeding press
    // state to the ripple below.
    val interactionSource = remember { MutableInteractionSource() }
    val rippleColor = ZestColor.Expanded.grey1100

    // Because the click sits on the row, taps on the text and on the animation both call onClick,
    // and bounded = true keeps the ripple inside the row.
    Row(
        modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = zestRipple(bounded = true, rippleRadius = Dp.Unspecified, rippleColor = rippleColor),
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the column take only the width left after the animation is measured, so
        // long text wraps instead of pushing the animation out. The two paddings give small_2 on
        // the start, top and bottom sides and none on the end.
        Column(
            Modifier
                .weight(1f)
                .padding(
                    start = ZestSpacing.small_2
                )
                .padding(
                    vertical = ZestSpacing.small_2
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // hfBenefitsLogo must be a drawable resource id, since painterResource resolves it.
            Image(
                painter = painterResource(uiModel.hfBenefitsLogo),
                contentDescription = "Rewards Logo",
                alignment = Alignment.BottomEnd
            )
            Spacer(Modifier.height(ZestSpacing.small_1))
            Text(
                text = uiModel.statusTitle,
                color = ZestGlobalColor.white,
                style = ZestTextStyle.headlineMedium
            )
            Spacer(Modifier.height(ZestSpacing.small_1))
            Text(
                text = uiModel.buttonText,
                color = ZestGlobalColor.purple200,
                style = ZestTextStyle.bodyMediumBold
            )
        }
        // Resolves to the private RowScope extension below, because that overload takes an Int
        // resource and an AnimationAlignment.
        LottieAnimation(
            uiModel.animation,
            uiModel.animationAlignment
        )
    }
}

/**
 * The RowScope receiver is required for align(), which exists only for children of a Row.
 */
@Composable
private fun RowScope.LottieAnimation(
    rawRes: Int,
    alignment: AnimationAlignment
) {
    // The composition may be null while the raw resource loads, and nothing is drawn until it
    // arrives.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // The when has no else branch, so it must cover every AnimationAlignment value, and a new
    // value will not compile until it gets a branch here.
    val modifier = when (alignment) {
        // Padding comes before size, so the animation draws in an 80dp box and the extraSmall end
        // gap lies outside it.
        AnimationAlignment.CENTER -> Modifier
            .padding(
                end = ZestSpacing.extraSmall
            )
            .size(80.dp)
            .align(Alignment.CenterVertically)
        AnimationAlignment.BOTTOM -> Modifier
            .wrapContentSize()
            .align(Alignment.Bottom)
    }

    // Loops the animation indefinitely
    LottieAnimation(
        composition,
        modifier,
        iterations = Int.MAX_VALUE
    )
}
