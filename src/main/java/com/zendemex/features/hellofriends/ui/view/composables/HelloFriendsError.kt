/*
 * Builds a full-screen error state from a HelloFriendsErrorUiModel, stacking a poster image, a
 * title, a centered subtitle and a primary button in the middle of the screen. The button does no
 * work of its own and calls the caller's onCtaClick on every click.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.hellofriends.ui.model.HelloFriendsErrorUiModel

@Composable
fun HelloFriendsError(
    model: HelloFriendsErrorUiModel,
    modifier: Modifier = Modifier,
    onCtaClick: () -> Unit
) {
    // fillMaxSize is chained after the caller's modifier, so the column always takes all the space
    // it is given, and the center arrangement then places the stack vertically in the middle.
    Column(
        modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // model.poster goes to painterResource, so it must be a drawable resource id, and the null
        // description keeps the image out of accessibility.
        Image(painter = painterResource(model.poster), contentDescription = null)
        // Unlike the subtitle, the title sets no textAlign, so wrapped title lines keep start
        // alignment inside a Text that the column centers.
        Text(
            text = model.title,
            modifier = Modifier
                .padding(top = ZestSpacing.medium_2)
                .padding(horizontal = ZestSpacing.small_2),
            color = Functional.neutral800,
            style = ZestTextStyle.headlineMedium
        )
        // The small top gap keeps the subtitle close under the title, while medium_2 gaps separate
        // the image above and the button below.
        Text(
            text = model.subTitle,
            modifier = Modifier
                .padding(top = ZestSpacing.extraExtraSmall)
                .padding(horizontal = ZestSpacing.small_2),
            color = Functional.neutral800,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular
        )
        ZestPrimaryButton(
            text = model.ctaText,
            onClick = onCtaClick,
            modifier = Modifier
                .padding(top = ZestSpacing.medium_2)
                .padding(horizontal = ZestSpacing.small_2)
        )
    }
}
