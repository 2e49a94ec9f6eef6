/*
 * Renders a one-off reward step as a full-width coloured band that holds a rounded, tappable card,
 * which can briefly grow to draw the eye. The public composable builds the band and a scale
 * animation, then passes the animated State to OneOffRewardContent, which applies it through a
 * graphics layer around CardContent. CardContent places TitleAndSubtitle beside a fixed-size
 * image, and most card visuals come from reward.styleProperties. When the reward is flagged as
 * animated, a one-shot effect reports its milestone after a delay so the caller can clear the
 * flag.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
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
 * The card only shrinks back to normal size when the caller later supplies a reward whose
 * isAnimated is false; onRewardCardAnimationFinished is how the caller learns when to do that.
 */
@Composable
fun ZendeMexUi2OneOffReward(
    reward: StepUiModel.OneOffReward,
    onClick: () -> Unit,
    onRewardCardAnimationFinished: (MilestoneId) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = reward.backgroundColor)
            .padding(vertical = cardsVerticalSpacing, horizontal = ZestSpacing.small2),
        contentAlignment = Alignment.TopStart,
    ) {
        // Keyed on reward.isAnimated, so the remembered derived state is rebuilt whenever the flag
        // changes; its value always equals the flag.
        val isAnimated by remember(reward.isAnimated) { derivedStateOf { reward.isAnimated } }
        // The target is 1.03 while animated, a 3% enlargement, so a 300 dp wide card draws at 309
        // dp, and 1 otherwise; animateFloatAsState eases between the two each time the flag flips.
        val scale = animateFloatAsState(
            targetValue = if (isAnimated) 1.03f else 1f,
            label = "Ui2OneOffRewardScaleAnimation",
        )
        if (reward.isAnimated) {
            // Keyed on Unit, so the effect starts once when this branch enters composition and is
            // not restarted by recomposition; if isAnimated turns false within 800 ms the branch
            // leaves composition, the coroutine is cancelled and no callback is sent.
            LaunchedEffect(Unit) {
                delay(timeMillis = 800)
                onRewardCardAnimationFinished(reward.milestoneId)
            }
        }
        // The State object is passed rather than its value, so scale.value is read inside
        // OneOffRewardContent instead of in this Box.
        OneOffRewardContent(scale, reward, onClick)
    }
}

@Composable
private fun RowScope.TitleAndSubtitle(reward: StepUiModel.OneOffReward) {
    Column(
        modifier = Modifier
            .weight(1f)
            .padding(end = ZestSpacing.small2 + ZestSpacing.extraExtraSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        with(reward.styleProperties.pillStyleProperties) {
            StatusPill(
                backgroundColor = backgroundColor,
                iconRes = icon,
                text = text,
                modifier = Modifier.padding(top = ZestSpacing.medium1),
            )
        }
        Spacer(modifier = Modifier.height(ZestSpacing.small1))
        Text(
            text = reward.title,
            style = ZestTextStyle.headlineMedium,
        )
        Spacer(modifier = Modifier.size(ZestSpacing.extraExtraSmall))
        Row(
            modifier = Modifier.padding(bottom = ZestSpacing.medium1),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // statusIcon is optional; when it is null, both the icon and its trailing spacer are
            // skipped, so the subtitle starts at the left edge.
            reward.styleProperties.statusIcon?.let { icon ->
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(ZestSpacing.small2)
                        .align(Alignment.Top),
                )
                Spacer(modifier = Modifier.width(ZestSpacing.extraExtraSmall))
            }
            Text(
                text = reward.subtitle,
                style = ZestTextStyle.bodySmallRegular,
                textAlign = TextAlign.Start,
            )
        }
    }
}

@Composable
private fun OneOffRewardContent(
    scale: State<Float>,
    reward: StepUiModel.OneOffReward,
    onClick: () -> Unit
) {
    ZestNavigationalCard(
        onClick = { if (reward.isActionable) onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .graphicsLayer(
                scaleX = scale.value,
                scaleY = scale.value,
            ),
        shape = RoundedCornerShape(
            topStart = ZestGlobalCornerRadius.extraExtraExtraLarge,
            bottomEnd = ZestGlobalCornerRadius.extraExtraExtraLarge,
        ),
        style = CardStyle.Outlined(
            border = BorderStroke(
                width = ZestGlobalBorderWidth.none,
                color = LoyaltyProgramColor.transparent,
            ),
        ),
        backgroundColor = reward.styleProperties.cardBackgroundColor,
    ) {
        CardContent(reward)
    }
}

@Composable
private fun CardContent(reward: StepUiModel.OneOffReward) {
    Row(
        modifier = Modifier.padding(start = ZestSpacing.small2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        TitleAndSubtitle(reward)
        // The image is confined to a 100 dp square and scaled to fill its height with the aspect
        // ratio kept; imageOpacity sets its transparency.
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
