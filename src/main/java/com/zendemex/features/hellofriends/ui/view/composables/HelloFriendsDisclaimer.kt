/*
 * Shows the model's disclaimer message as centered, extra-small neutral text across the available
 * width, after whatever modifier the caller passes.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.hellofriends.ui.model.HelloFriendsDisclaimerUiModel

@Composable
fun HelloFriendsDisclaimer(
    model: HelloFriendsDisclaimerUiModel,
    modifier: Modifier = Modifier
) {
    Text(
        text = model.message,
        modifier = modifier
            .padding(horizontal = ZestSpacing.small_2)
            .fillMaxWidth(),
        color = Functional.neutral700,
        textAlign = TextAlign.Center,
        style = ZestTextStyle.bodyExtraSmallRegular
    )
}
