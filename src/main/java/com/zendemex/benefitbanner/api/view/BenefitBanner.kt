/*
 * Draws a full-width clickable banner strip on the benefits background color. Text on the left
 * takes the remaining width, and the caller's trailing content follows it. An outer Box clips to
 * the shape and handles clicks, and a padded Row is centered inside it.
 */
package com.zendemex.benefitbanner.api.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle

import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor

@Composable
fun BenefitBanner(
    bannerText: String,
    bannerTextStyle: TextStyle,
    trailingContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Only the top-start and bottom-end corners are rounded, and the other two stay square.
    val bannerShape = RoundedCornerShape(
        topStart = ZestCornerRadius.extraLarge,
        bottomEnd = ZestCornerRadius.extraLarge
    )
    // Clip comes before background and clickable, so both the fill and the click ripple stay
    // inside the rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(bannerShape)
            .background(color = ZestAliasColor.benefitsDefault)
            .clickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(ZestSpacing.small_2),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the text all the width the trailing content leaves, so long text
            // wraps instead of pushing the trailing content out.
            Text(
                modifier = Modifier
                    .padding(end = ZestSpacing.extraSmall)
                    .weight(1f),
                text = bannerText,
                style = bannerTextStyle
            )
            trailingContent()
        }
    }
}
