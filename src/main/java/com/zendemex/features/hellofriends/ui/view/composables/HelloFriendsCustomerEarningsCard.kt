/*
 * Draws a full-width rounded green card with a money image beside a block of earnings text, all
 * built from one CustomerEarningsCardUiModel. The public composable draws the container and image,
 * then passes the same model to the private Texts helper, which puts the prefix above a row
 * holding the credits and the suffix.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.CustomerEarningsCardUiModel

@Composable
fun HelloFriendsCustomerEarningsCard(
    model: CustomerEarningsCardUiModel
) {
    // Clip comes before background so the green fill is cut to the rounded corners, and padding
    // comes last so it insets the content while the colored area keeps its full size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ZestCornerRadius.medium))
            .background(ZestGlobalColor.zendemexBrandMediumGreen50)
            .padding(ZestSpacing.small_2),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null contentDescription makes accessibility services skip the image, and
        // ContentScale.Inside only shrinks the drawable to fit the large_3 box, never enlarging
        // it.
        Image(
            painter = painterResource(R.drawable.img_money_hand),
            contentDescription = null,
            Modifier.size(ZestSpacing.large_3),
            contentScale = ContentScale.Inside
        )
        Spacer(modifier = Modifier.size(ZestSpacing.small_2))
        Texts(model)
    }
}

/**
 * Takes the whole model and reads only prefix, credits and suffix, all shown as plain strings.
 */
@Composable
private fun Texts(model: CustomerEarningsCardUiModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = model.prefix, style = ZestTextStyle.headlineSmall)
        Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
        // Vertical centering lines the small suffix up with the middle of the much taller credits
        // figure instead of its top.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Credits is the only text here given an explicit color, so prefix and suffix take
            // theirs from their styles or the surrounding content color.
            Text(
                text = model.credits,
                color = Functional.neutral800,
                style = ZestTextStyle.headlineExtraLarge
            )
            Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
            Text(text = model.suffix, style = ZestTextStyle.bodySmallRegular)
        }
    }
}
