/*
 * Renders a one-off loyalty reward as a card that can be scaled up briefly and can be tapped.
 * FactorOneOffReward pads the card, animates its scale and, when the model is flagged as animated,
 * reports the milestone after a fixed delay. RewardContent applies that scale to the card and
 * blocks taps unless the reward is actionable. CardContent places the text column beside an image,
 * and TitleAndSubtitle stacks the status pill, title and subtitle. All colours, icons and opacity
 * come from the model's style properties, so the animated scale is the only state kept here.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.core.loyaltyprogram.ui.view.StatusPill
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalBorderWidth
import com.zendemex.design.foundation.global.ZestGlobalCornerRadius
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.view.cardsVerticalSpacing

import kotlinx.coroutines.delay

/**
 * The card's animation state is driven entirely by model.isAnimated, and the callback hands back
 * the model's milestone id so the caller can clear that flag.
 */
@Composable
@Suppress("LongMethod")
fun FactorOneOffReward(
    model: StepUiModel.OneOffReward,
    onClick: () -> Unit,
    onCardAnimationFinished: (MilestoneId) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small_2, vertical = cardsVerticalSpacing),
        contentAlignment = Alignment.TopStart
    ) {
        // The remember key is isAnimated, so the derived state is rebuilt whenever the flag
        // changes and the animation target follows the current model.
        val shouldAnimate by remember(model.isAnimated) { derivedStateOf { model.isAnimated } }
        // When the flag turns on, the scale animates from 1.0 toward 1.03, and it animates back to
        // 1.0 when the flag turns off.
        val scale = animateFloatAsState(
            targetValue = if (shouldAnimate) ANIMATION_SCALE else ANIMATION_DEFAULT_SCALE,
            label = ANIMATION_LABEL
        )

        // The effect is keyed on Unit, so it runs once each time this branch enters composition.
        // If the flag goes false and then true again, the effect leaves and re-enters, which
        // restarts the delay.
        if (model.isAnimated) {
            // Report the milestone once the scale animation has had time to play
            LaunchedEffect(Unit) {
                // After waiting 800 ms, the effect reports completion. If the branch leaves
                // composition first, the effect is cancelled during the delay and the callback is
                // not called.
                delay(ANIMATION_DURATION)
                onCardAnimationFinished(model.milestoneId)
            }
        }
        // The State object is passed on rather than its value, so the scale is read further down,
        // inside the card's modifier.
        RewardContent(scale, model, onClick)
    }
}

@Composable
private fun RewardContent(
    scale: State<Float>,
    model: StepUiModel.OneOffReward,
    onClick: () -> Unit
) {
    // Taps are blocked twice: the card is disabled, and the lambda also checks isActionable.
    ZestNavigationalCard(
        onClick = { if (model.isActionable) onClick() },
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .graphicsLayer(
                    scaleX = scale.value,
                    scaleY = scale.value
                ),
        shape = RoundedCornerShape(ZestGlobalCornerRadius.large),
        cardStyle = CardStyle.Outlined(
            border = BorderStroke(
                width = ZestGlobalBorderWidth.none,
                color = LoyaltyProgramColor.transparent,
            )
        ),
        enabled = model.isActionable,
        backgroundColor = model.styleProperties.cardBackgroundColor,
        content = { CardContent(model) },
    )
}

@Composable
private fun CardContent(reward: StepUiModel.OneOffReward) {
    Row(
        modifier = Modifier
            .padding(start = ZestSpacing.small_2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The RowScope is passed in so that TitleAndSubtitle can apply weight, which only exists
        // inside a Row.
        TitleAndSubtitle(this, reward)
        // The image takes a fixed 100 dp square at the end of the row, and the weighted text
        // column fills the width that is left.
        Image(
            painter = painterResource(reward.styleProperties.imageRes),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .alpha(reward.styleProperties.imageOpacity),
            contentScale = ContentScale.FillHeight,
        )
    }
}

@Composable
private fun TitleAndSubtitle(
    scope: RowScope,
    reward: StepUiModel.OneOffReward
) {
    Column(
        modifier =
            with(scope) {
                // With weight(1f), the column takes whatever width remains after the image, so
                // long titles wrap instead of pushing the image off the card.
                Modifier
                    .weight(1f)
                    .padding(
                        end = ZestSpacing.small_2 + ZestSpacing.extraExtraSmall
                    )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StatusPill(
            backgroundColor = reward.styleProperties.pillStyleProperties.backgroundColor,
            iconRes = reward.styleProperties.pillStyleProperties.icon,
            text = reward.styleProperties.pillStyleProperties.text,
            modifier = Modifier
                .padding(top = ZestSpacing.medium_1)
        )
        Spacer(Modifier.height(ZestSpacing.small_1))
        Text(
            text = reward.title,
            style = ZestTextStyle.headlineSmall,
        )
        Spacer(Modifier.size(ZestSpacing.extraExtraSmall))
        Row(
            modifier = Modifier
                .padding(bottom = ZestSpacing.medium_1),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon and its spacer are added only when an icon exists, so the subtitle starts
            // flush when there is no icon.
            if (reward.styleProperties.statusIcon != null) {
                Image(
                    painter = painterResource(id = reward.styleProperties.statusIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(ZestSpacing.small_2)
                        .align(Alignment.Top)
                )
                Spacer(Modifier.width(ZestSpacing.extraExtraSmall))
            }
            Text(
                text = reward.subtitle,
                style = ZestTextStyle.bodySmallRegular,
                textAlign = TextAlign.Start
            )
        }

    }
}

/**
 * A 3 % enlargement: a card 300 dp wide draws at 309 dp. Scaling through graphicsLayer does not
 * change the size used for layout, so neighbouring cards do not move.
 */
private const val ANIMATION_SCALE = 1.03f
private const val ANIMATION_DEFAULT_SCALE = 1.0f
/**
 * This value is in milliseconds and is used by the delay before onCardAnimationFinished is called.
 */
private const val ANIMATION_DURATION = 800L
private const val ANIMATION_LABEL = "FactorRewardScaleAnimation"
