/*
 * Draws a count as small light text centered in a primary-colored circle sized by a spacing token.
 */
package com.zendemex.benefitbanner.api.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun BenefitsCount(count: Int) {
    // The size is fixed, so the circle does not grow with the digit count: 7 and 120 get the same
    // diameter.
    Box(
        modifier = Modifier
            .size(ZestSpacing.small_2)
            .clip(shape = CircleShape)
            .background(color = ZestColor.Functional.primary600),
        contentAlignment = Alignment.Center
    ) {
        // The count is shown as it is through toString, so zero or negative values print as 0 or
        // -3 without filtering.
        Text(
            text = count.toString(),
            color = ZestColor.Functional.neutral100,
            style = ZestTextStyle.bodyExtraSmallRegular
        )
    }
}
