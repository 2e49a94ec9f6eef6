/*
 * Stacks any number of description lines in a column, one row per BenefitDescription, in the order
 * they were passed. Each row shows the description's text as styled text, with an optional icon
 * before it and an optional icon after it. With no arguments, the column is empty.
 */
package com.zendemex.benefitcard.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zendemex.benefitcard.api.ui.model.BenefitDescription
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.presentation.annotatedstring.toAnnotatedString

@Composable
fun BenefitCardDescription(
    vararg descriptions: BenefitDescription,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each row adds its own top padding, so the first line is also pushed down from the
        // column's top edge.
        descriptions.forEach { model ->
            Row(modifier = Modifier.padding(top = ZestSpacing.small_2), verticalAlignment = Alignment.Top) {
                // A null leadingIcon leaves no gap, because the padding lives on the icon's own
                // modifier.
                model.leadingIcon?.let { icon ->
                    val modifier =
                        Modifier.padding(end = ZestSpacing.extraExtraSmall).size(ZestSpacing.small_2)
                    // A null content description marks the icon as decorative, so screen readers
                    // skip it; the tint comes from the model, not from the theme.
                    Icon(
                        painter = painterResource(id = icon.icon),
                        contentDescription = null,
                        modifier = modifier,
                        tint = icon.color,
                    )
                }

                // The text has no weight, so the trailing icon sits right after the text, not at
                // the row's end.
                Text(
                    text = model.text.toAnnotatedString(),
                    style = ZestTextStyle.bodySmallRegular,
                )

                // This mirrors the leading icon, but its padding is on the start side, so the gap
                // falls between the text and the icon.
                model.trailingIcon?.let { icon ->
                    val modifier =
                        Modifier.padding(start = ZestSpacing.extraExtraSmall).size(ZestSpacing.small_2)
                    Icon(
                        painter = painterResource(id = icon.icon),
                        contentDescription = null,
                        modifier = modifier,
                        tint = icon.color,
                    )
                }
            }
        }
    }
}
