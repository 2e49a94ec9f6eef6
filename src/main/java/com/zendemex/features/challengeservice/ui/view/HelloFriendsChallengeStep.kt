/*
 * Renders one step of a friends challenge as a segmented progress ring with a centre icon or
 * count, next to a badge, an optional time-left label and a description. HelloFriendsChallengeStep
 * picks the ring's centre content from the model's subtype and passes the step totals to
 * StepsProgress, which draws one Canvas arc per step. TimeLeft is composed only when the model
 * carries a time string.
 */
package com.zendemex.features.challengeservice.ui.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics

import com.zendemex.design.component.tag.ZestTagTextOnly
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeStepUiModel
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeStepUiModel.StepCompletedUiModel
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeStepUiModel.StepInProgressUiModel
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeStepUiModel.StepNotStartedUiModel
import com.zendemex.features.hellofriends.R

/**
 * Lays out the ring in a fixed-width box on the left and the text column to its right, both
 * aligned to the top of the row.
 */
@Composable
fun HelloFriendsChallengeStep(
    model: HelloFriendsChallengeStepUiModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .width(ZestSpacing.extraLarge_1)
            ) {
                // The ring is drawn first, so the icon or count composed after it in the same Box
                // sits on top, centred by the Box's contentAlignment.
                StepsProgress(totalSteps = model.totalSteps, completedSteps = model.completedSteps)
                // Completed and not-started steps share the icon branch, while an in-progress step
                // shows a count such as "2/5" built from the same two numbers the ring uses.
                when (model) {
                    is StepCompletedUiModel, is StepNotStartedUiModel -> {
                        // requireNotNull throws IllegalArgumentException when icon is null, so
                        // these two subtypes must always supply a drawable id.
                        Image(
                            painter = painterResource(id = requireNotNull(model.icon)),
                            modifier = Modifier
                                .size(ZestSpacing.medium_1)
                                .align(Alignment.Center),
                            contentDescription = null
                        )
                    }

                    is StepInProgressUiModel -> Text(
                        text = "${model.completedSteps}/${model.totalSteps}",
                        style = ZestTextStyle.bodySmallBold,
                    )
                }
            }
            // mergeDescendants folds the badge, time label and description into one accessibility
            // node, so a screen reader announces them together.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(start = ZestSpacing.extraSmall)
                    .semantics(mergeDescendants = true) {}
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    ZestTagTextOnly(
                        text = model.badgeConfiguration.title,
                        backgroundColor = colorResource(id = model.badgeConfiguration.color),
                        null,
                        textColor = Functional.neutral800,
                        horizontalPadding = ZestSpacing.none,
                        textStyle = ZestTextStyle.bodyExtraSmallBold,
                    )
                    // With a null timeLeft the badge stands alone in the row and no clock icon is
                    // drawn.
                    model.timeLeft?.let {
                        TimeLeft(time = it)
                    }
                }
                Text(
                    text = model.description,
                    color = Functional.neutral800,
                    style = ZestTextStyle.bodySmallBold,
                    modifier = Modifier.padding(top = ZestSpacing.extraSmall)
                )
            }
        }
    }
}

@Composable
private fun TimeLeft(time: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.padding(start = ZestSpacing.extraSmall)
    ) {
        // The clock is decorative, hence no content description, and ContentScale.Inside only
        // shrinks the drawable to fit, never enlarges it.
        Image(
            modifier = Modifier.size(ZestSpacing.small_2),
            painter = painterResource(id = R.drawable.ic_circle_clock_outline_24),
            contentDescription = null,
            contentScale = ContentScale.Inside
        )
        Text(
            text = time,
            style = ZestTextStyle.bodyExtraSmallRegular,
            modifier = Modifier.padding(start = ZestSpacing.extraExtraSmall)
        )
    }
}

/**
 * Draws totalSteps equal arcs clockwise from twelve o'clock and colours the first completedSteps
 * of them as done.
 */
@Composable
fun StepsProgress(
    totalSteps: Int,
    completedSteps: Int
) {
    Canvas(
        modifier = Modifier
            .size(ZestSpacing.large_1)
    ) {
        val strokeWidth = ZestOutline.medium.toPx()
        // A single step gets no gap, so it draws as one unbroken circle.
        val gap = if (totalSteps > 1) ZestSpacing.extraExtraSmall.toPx() else 0f // Gap in dp converted to Px
        // With zero steps this division gives Infinity rather than throwing, and the loop below
        // runs no times, so nothing is drawn.
        val sweepAngle = 360f / totalSteps
        // drawArc measures 0 degrees at three o'clock and sweeps clockwise, so -90 starts the
        // first segment at the top.
        var startAngle = -90f

        // Round caps extend each arc end by half the stroke width, so the visible gaps look
        // narrower than the value subtracted.
        val strokeStyle = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        val incompleteColor = Functional.neutral400
        val completedColor = ZestAliasColor.brandBorderDefault

        // Adjust sweep angle to account for the gap
        val effectiveSweepAngle = if (totalSteps > 1) sweepAngle - gap else sweepAngle

        for (i in 0 until totalSteps) {
            // A completedSteps of totalSteps or more colours every segment, and zero or less
            // colours none.
            val color = if (i < completedSteps) completedColor else incompleteColor
            drawArc(
                color = color,
                startAngle = startAngle,
                sweepAngle = effectiveSweepAngle,
                useCenter = false,
                style = strokeStyle
            )
            // Each start advances by a full sweepAngle, so segments tile the circle: with 4 steps
            // and a gap of 6, each arc spans 84 and they start at -90, 0, 90 and 180.
            startAngle += effectiveSweepAngle + gap
        }
    }
}
