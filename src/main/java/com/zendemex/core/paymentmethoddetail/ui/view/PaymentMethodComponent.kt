/*
 * Draws one stored payment method as a row from a PaymentMethodUiModel. A 24 dp icon without a
 * content description comes first, then a small gap. Then a column holds the title and, only when
 * non-empty, the subtitle. Callers may override the title's style and the colour, which both lines
 * share.
 */
package com.zendemex.core.paymentmethoddetail.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.zendemex.core.paymentmethoddetail.ui.model.PaymentMethodUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor

/**
 * A stored payment method in one row: its icon, then its name and (when there is one) the second
 * line, e.g. the card's expiry.
 */
@Composable
fun PaymentMethodComponent(
    paymentMethod: PaymentMethodUiModel,
    modifier: Modifier = Modifier,
    paymentMethodTextStyle: TextStyle = ZestTextStyle.bodyMediumRegular,
    paymentMethodTextColor: Color = ZestGlobalColor.black,
) {
    // CenterVertically keeps the icon centred whether the column has one line or two.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // paymentMethod.icon must be a drawable resource id that painterResource can load.
        Image(
            painter = painterResource(id = paymentMethod.icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(ZestSpacing.small_2))
        Column {
            Text(text = paymentMethod.title, style = paymentMethodTextStyle, color = paymentMethodTextColor)
            // An empty subtitle, such as the mapper's blank expiry for an unknown month or year,
            // leaves the title alone in the column.
            if (paymentMethod.subtitle.isNotEmpty()) {
                // Always bodySmallRegular; only the colour follows the caller's parameter.
                Text(text = paymentMethod.subtitle, style = ZestTextStyle.bodySmallRegular, color = paymentMethodTextColor)
            }
        }
    }
}
