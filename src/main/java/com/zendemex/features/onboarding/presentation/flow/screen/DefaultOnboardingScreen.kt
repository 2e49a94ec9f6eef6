/*
 * Renders one simple onboarding page as a scrolling list: an image area on top, then a title, an
 * optional subtitle and a body text. The list measures its own height after layout and keeps it in
 * state, and the image item reads that state to size itself. Sizing therefore needs a layout pass
 * followed by a recomposition. Taps on the image area go to onImageBackgroundClicked.
 */
package com.zendemex.features.onboarding.presentation.flow.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowItemUiModel

@Composable
fun DefaultOnboardingScreen(
    modifier: Modifier = Modifier,
    uiModel: OnboardingFlowItemUiModel.SimpleOnboardingUiModel,
    onImageBackgroundClicked: () -> Unit
) {
    // Starts at zero, so on the first frame the image area has no height. It is sized only after
    // onGloballyPositioned reports and the state change triggers recomposition.
    var componentHeight by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned {
                // Converts the measured pixel height to dp with the current density. For example,
                // 1600 px at density 2.0 gives 800.dp, so the image area is 400.dp.
                componentHeight = with(density) { it.size.height.toDp() }
            }
            .background(ZestAliasColor.pageBackgroundDefault)
    ) {
        item {
            // Remembered so the clickable keeps the same interaction source across recompositions.
            // With indication set to null, no ripple is drawn on tap.
            val interaction = remember { MutableInteractionSource() }
            // The image area takes half of the measured screen height.
            val commonModifier = Modifier
                .height(componentHeight / 2)
                .fillMaxWidth()
                .clickable(
                    interactionSource = interaction,
                    indication = null,
                    onClick = onImageBackgroundClicked
                )
            Box(
                modifier = if (!uiModel.isVdsEnabled) {
                    commonModifier.paint(
                        painterResource(uiModel.imageBackground),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    commonModifier
                },
                contentAlignment = Alignment.Center
            ) {
                // Fills the box and scales with Fit, keeping its aspect ratio while the box
                // alignment centers it.
                Image(
                    painter = painterResource(uiModel.imageForeground),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }

        // Shared by the text items. Items that chain extra top padding after it get both the
        // horizontal and the top padding.
        val fillMaxModifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = ZestSpacing.small_2,
                top = 0.dp,
                end = ZestSpacing.small_2,
                bottom = 0.dp,
            )

        item {
            Text(
                modifier = fillMaxModifier.padding(
                    top = ZestSpacing.extraSmall
                ),
                text = uiModel.title,
                style = ZestTextStyle.headlineExtraLarge,
                color = ZestSharedAliasColor.neutralForegroundDefault
            )
        }

        // When subtitle is null, no item is emitted, so the body follows the title directly.
        uiModel.subtitle?.let {
            item {
                Text(
                    modifier = fillMaxModifier,
                    text = it,
                    style = ZestTextStyle.headlineExtraLarge,
                    color = ZestAliasColor.brandForegroundDefault
                )
            }
        }

        item {
            Text(
                modifier = fillMaxModifier.padding(
                    top = ZestSpacing.extraSmall
                ),
                text = uiModel.body,
                style = ZestTextStyle.bodyLargeRegular,
                color = ZestSharedAliasColor.neutralForegroundDefault
            )
        }
    }
}
