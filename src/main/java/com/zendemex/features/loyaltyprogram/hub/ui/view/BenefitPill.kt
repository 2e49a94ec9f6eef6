/*
 * Renders one benefit as a full-width rounded card that holds a single line of styled text. The
 * caller supplies the shape, the background color and the text sizing, so the same pill can be
 * drawn at different scales.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.toAnnotatedString

@Composable
fun BenefitPill(
    benefit: AnnotatedStringWrapper,
    backgroundColor: Color,
    benefitPillShape: RoundedCornerShape,
    benefitsFontSize: TextUnit,
    benefitLineHeight: TextUnit
) {
    // The card fills the parent's width, so the pill's width comes from its container rather than
    // its text. It uses the elevated card style at zero elevation, which keeps the style's shape
    // handling without drawing a shadow.
    ZestStaticCard(
        Modifier.fillMaxWidth(),
        benefitPillShape,
        CardStyle.Elevated(0.dp),
        backgroundColor
    ) {
        // The text keeps the body-small style and overrides only font size and line height, so
        // those two must be set together to keep spacing consistent. Its padding is extraSmall
        // horizontally and extraExtraSmall vertically.
        Text(
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    horizontal = ZestSpacing.extraSmall,
                    vertical = ZestSpacing.extraExtraSmall
                ),
            text = benefit.toAnnotatedString(),
            style = ZestTextStyle.bodySmallRegular.copy(
                fontSize = benefitsFontSize,
                lineHeight = benefitLineHeight
            )
        )
    }
}
