/*
 * Lays out a left-aligned title above a subtitle in a full-width column, padded with one spacing
 * token on the sides and bottom and another on top. Both texts are drawn in black by private
 * helpers. The helpers differ only in text style and in the title's bottom padding.
 */
package com.zendemex.payment.ui.screen.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor

@Composable
fun PaymentHeader(
    title: String,
    subtitle: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ZestSpacing.small_2,
                end = ZestSpacing.small_2,
                top = ZestSpacing.medium_2,
                bottom = ZestSpacing.small_2
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title's own bottom padding is the only space between the two lines, which is why
        // there is no Spacer between these calls.
        Header(text = title)

        Subtitle(text = subtitle)
    }
}

@Composable
private fun Header(text: String) {
    androidx.compose.material.Text(
        text = text,
        modifier = Modifier.padding(bottom = ZestSpacing.extraSmall),
        color = ZestGlobalColor.black,
        style = ZestTextStyle.headlineMedium
    )
}

@Composable
private fun Subtitle(text: String) {
    androidx.compose.material.Text(
        text = text,
        modifier = Modifier,
        color = ZestGlobalColor.black,
        style = ZestTextStyle.bodyMediumRegular
    )
}
