/*
 * Renders a full-width, centred title bar from the model's title, in inverse foreground on the
 * brand background.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.features.hellofriends.ui.model.HelloFriendsToolbarUiModel

@Composable
fun HelloFriendsToolbar(
    model: HelloFriendsToolbarUiModel,
) {
    // The modifier is built locally rather than taken as a parameter, so callers cannot change the
    // bar's width, background or padding.
    val modifier = Modifier
        .fillMaxWidth()
        .background(color = ZestAliasColor.brandBackgroundDefault)
        .padding(ZestSpacing.small_2)
    // Background is applied before padding, so the brand colour also covers the padded area around
    // the text.
    Text(
        modifier = modifier,
        text = model.title,
        style = ZestTextStyle.headlineMedium,
        color = ZestSharedAliasColor.neutralForegroundInverse,
        textAlign = TextAlign.Center,
    )
}
