/*
 * Renders a loyalty-program card for a one-off reward step: a full-width box in the reward's
 * background colour holding a white card with two rounded corners. While the reward is flagged as
 * animated, the card grows slightly, and after a fixed delay the milestone id is reported back so
 * the caller can clear the flag. The reward model flows down through Content, CardContent, Texts
 * and LinkButton, each reading only the fields it draws. The card's contents are a looping Lottie
 * or static icon, the title and subtitle, and, for actionable rewards, an info icon with an
 * optional error dot.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.component.badge.BadgeVariant
import com.zendemex.design.component.badge.ZestDotBadge
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalBorderWidth
import com.zendemex.design.foundation.global.ZestGlobalCornerRadius
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.ui.model.Icon
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel

import kotlinx.coroutines.delay

@Suppress("LongMethod")
@Composable
fun OneOffReward(
    reward: StepUiModel.OneOffReward,
    onClick: () -> Unit,
    onCardAnimationFinished: (MilestoneId) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = reward.backgroundColor)
            .padding(
                horizontal = ZestSpacing.small_2,
                vertical = cardsVerticalSpacing
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The remembered state is rebuilt whenever isAnimated changes, so it always holds the flag
        // from the latest composition.
        val scale = remember(reward.isAnimated) {
            derivedStateOf { reward.isAnimated }
        }

        // The scale target is 1.03 while animated, making the card 3% larger, and 1.0 otherwise,
        // so clearing the flag animates the card back to its normal size.
        val animatedScale = animateFloatAsState(
            targetValue = if (scale.value) 1.03f else 1f,
            label = "OneOffRewardScaleAnimation"
        )

        // The effect lives only while this branch is composed. If isAnimated turns false before
        // 800 ms, the coroutine is cancelled and the callback never fires; if it turns true again,
        // a fresh 800 ms wait starts.
        if (reward.isAnimated) {
            LaunchedEffect(key1 = Unit) {
                delay(800L)
                onCardAnimationFinished(reward.milestoneId)
            }
        }

        // The State object is passed rather than its value, and Content reads it where the scale
        // is applied.
        Content(animatedScale, reward, onClick)
    }
}

@Suppress("LongMethod")
@Composable
private fun Content(
    scale: State<Float>,
    reward: StepUiModel.OneOffReward,
    onClick: () -> Unit
) {
    // The card stays tappable either way, but taps on a non-actionable reward are ignored here.
    ZestNavigationalCard(
        onClick = { if (reward.isActionable) onClick.invoke() },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .graphicsLayer(
                scaleX = scale.value,
                scaleY = scale.value
            ),
        shape = RoundedCornerShape(
            topStart = ZestGlobalCornerRadius.extraLarge,
            bottomEnd = ZestGlobalCornerRadius.extraLarge
        ),
        cardStyle = CardStyle.Outlined(
            BorderStroke(
                width = ZestGlobalBorderWidth.none,
                color = LoyaltyProgramColor.transparent
            )
        ),
        containerColor = LoyaltyProgramColor.white,
        content = {
            CardContent(reward)
        }
    )
}

@Composable
private fun CardContent(reward: StepUiModel.OneOffReward) {
    Row(
        modifier = Modifier.padding(
            horizontal = ZestSpacing.small_2,
            vertical = ZestSpacing.extraSmall
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon type picks the renderer: animated icons play a Lottie resource, and static
        // icons draw a drawable.
        when (val icon = reward.icon) {
            is Icon.Animated -> AnimatedIcon(icon)
            is Icon.Static -> Image(painter = painterResource(id = icon.imageRes), contentDescription = null)
        }

        Spacer(modifier = Modifier.size(ZestSpacing.small_2))

        // The end arrangement keeps the info icon at the far edge, while Texts fills the width to
        // its left.
        Row(
            modifier = Modifier
                .padding(vertical = ZestSpacing.extraSmall)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Texts(reward = reward)

            // The info icon appears only for actionable rewards, matching the click guard on the
            // card.
            if (reward.isActionable) {
                LinkButton(reward)
            }
        }
    }
}

@Composable
private fun RowScope.Texts(reward: StepUiModel.OneOffReward) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = reward.title,
            style = ZestTextStyle.headlineSmall,
            textAlign = TextAlign.Start
        )

        Spacer(modifier = Modifier.size(ZestSpacing.extraExtraSmall))

        Text(
            text = reward.subtitle,
            style = ZestTextStyle.bodySmallRegular,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
private fun LinkButton(reward: StepUiModel.OneOffReward) {
    Box {
        Image(painter = painterResource(id = R.drawable.ic_circle_info_outline_24), contentDescription = null)

        // The dot sits in the top-end corner of the info icon because the Box stacks its children
        // and the dot is aligned there.
        if (reward.showBadge) {
            ZestDotBadge(
                variant = BadgeVariant.Error,
                modifier = Modifier.align(Alignment.TopEnd),
                border = true
            )
        }
    }
}

@Composable
private fun AnimatedIcon(animated: Icon.Animated) {
    // The composition is null until the raw resource has loaded, and LottieAnimation draws nothing
    // until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animated.imageRes))
    // IterateForever makes the progress loop endlessly for as long as the icon is composed.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )

    // The fixed 64 dp size keeps the row height stable whether the animation has loaded or not.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier.size(64.dp)
    )
}
