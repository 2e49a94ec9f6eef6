/*
 * Draws the circular markers of a loyalty hub step row, with one composable for each step state
 * (current, past, future) over a shared private base. Each variant passes its model's ring and
 * background colors to the base. The base stacks a white disc and a colored ring of equal size,
 * and the variant places the step number inside the ring. The circle size follows screen width, so
 * every variant has the same size on a given screen.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalBorderWidth
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import kotlin.math.min

@Composable
internal fun ZendeMexCurrentStep(model: StepUiModel.NextStep) {
    ZendeMexBaseStep(
        color = model.color,
        backgroundColor = model.backgroundColor
    ) {
        Text(
            text = model.progress.toString(),
            modifier = Modifier.align(Alignment.Center),
            color = model.textColor,
            style = ZestTextStyle.headlineMedium
        )
    }
}

/**
 * Fills the full width with backgroundColor and centers the circle on it. content runs in the ring
 * Box's BoxScope with TopStart alignment, so each caller aligns its own children.
 */
@Composable
private fun ZendeMexBaseStep(
    color: Color,
    backgroundColor: Color,
    content: @Composable BoxScope.() -> Unit
) {
    // The size is remembered per width. A 360dp width gives 76 × 0.96 = 72.96dp, and 430dp (ratio
    // 1.147) is capped at 76 × 1.1 = 83.6dp.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Step circle scales with screen width against a 375dp baseline, capped at 110%
    val size = remember(screenWidthDp) { (76 * min(screenWidthDp / 375f, 1.1f)).dp }
    Box(modifier = Modifier.background(backgroundColor).fillMaxWidth(), contentAlignment = Alignment.Center) {
        // A border as wide as the box fills the whole circle, which draws a solid white disc.
        Box(modifier = Modifier.size(size).border(size, LoyaltyProgramColor.white, CircleShape))
        // Declared after the disc, so the colored ring draws on top of it.
        Box(
            modifier = Modifier.size(size).border(
                ZestGlobalBorderWidth.small + ZestGlobalBorderWidth.large,
                color,
                shape = CircleShape
            ),
            contentAlignment = Alignment.TopStart,
            content = content
        )
    }
}

@Composable
internal fun ZendeMexPastStep(model: StepUiModel.PastStep) {
    ZendeMexBaseStep(
        color = model.color,
        backgroundColor = model.backgroundColor
    ) {
        // The number sits 6dp below center when the image shows, and 4dp below otherwise.
        val offset = if (model.isImageVisible) 6.dp else 4.dp
        if (model.isImageVisible) {
            Image(
                painter = painterResource(R.drawable.img_box_received),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // Declared after the image, so the number draws over it.
        Text(
            text = model.progress.toString(),
            modifier = Modifier.align(Alignment.Center).offset(y = offset),
            color = model.textColor,
            style = ZestTextStyle.headlineMedium
        )
    }
}

@Composable
internal fun ZendeMexFutureStep(model: StepUiModel.FutureStep) {
    ZendeMexBaseStep(
        color = model.color,
        backgroundColor = model.backgroundColor
    ) {
        Text(
            text = model.progress.toString(),
            modifier = Modifier.align(Alignment.Center),
            color = model.color,
            style = ZestTextStyle.headlineMedium
        )
    }
}
