/*
 * Shows a full-width sheet with a poster image, a centred description and a primary button, all
 * taken from the given HelloShareSliderUiModel. It keeps no state of its own. The only
 * interaction, a button tap, goes straight to the caller's onCtaClick, so the caller decides what
 * the tap does.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.ui.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor

@Composable
fun HelloShareBottomSheet(
    uiModel: HelloShareSliderUiModel,
    modifier: Modifier = Modifier,
    onCtaClick: () -> Unit,
) {
    // The caller's modifier is applied before fillMaxWidth and the background, so any padding the
    // caller passes sits outside the elevationBase background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ZestAliasColor.elevationBase),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The poster loads asynchronously from uiModel.poster and is fixed at 128dp high; Crop
        // scales it to fill the full width and trims whatever overflows vertically.
        Image(
            painter = rememberAsyncImagePainter(model = uiModel.poster),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(128.dp),
            contentScale = ContentScale.Crop
        )
        // The description is centred and inset by medium_1 on the sides and small_2 above and
        // below.
        Text(
            text = uiModel.description,
            modifier = Modifier
                .padding(
                    horizontal = ZestSpacing.medium_1,
                    vertical = ZestSpacing.small_2
                ),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular
        )
        // The bottom and horizontal paddings come before fillMaxWidth, so the button spans the
        // sheet width minus medium_1 on each side, with small_2 left below it.
        ZestPrimaryButton(
            text = uiModel.buttonText,
            onClick = onCtaClick,
            modifier = Modifier
                .padding(bottom = ZestSpacing.small_2)
                .padding(horizontal = ZestSpacing.medium_1)
                .fillMaxWidth()
        )
    }
}
