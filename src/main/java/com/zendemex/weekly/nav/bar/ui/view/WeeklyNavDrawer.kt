/*
 * Renders a full-width horizontal bar with a bold label on the left and a tappable
 * icon-plus-underlined call-to-action group on the right. The outer Row's SpaceBetween arrangement
 * pushes the two groups to opposite edges. The caller's onClick is attached to the inner Row, so
 * the icon, spacer and call-to-action text share one touch target and one ripple.
 */
package com.zendemex.weekly.nav.bar.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.wrappers.zestRipple
import com.zendemex.weekly.nav.bar.R
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerUiModel

/**
 * The caller's modifier is applied first, before the full-width fill and background, so anything
 * the caller chains runs outside them.
 */
@Composable
public fun WeeklyNavDrawer(
    uiModel: WeeklyNavDrawerUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // SpaceBetween with exactly two children places the label at the start edge and the clickable
    // group at the end edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ZestAliasColor.pageBackgroundDefault),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = uiModel.label,
            modifier = Modifier,
            color = Functional.neutral800,
            style = ZestTextStyle.bodyLargeBold
        )
        // remember keeps the same interaction source across recompositions, so the press state
        // driving the ripple is not reset mid-gesture.
        val interaction = remember { MutableInteractionSource() }
        // The clickable modifier sits on this inner Row rather than the outer one, so taps on the
        // left-hand label do not trigger onClick.
        Row(
            modifier = Modifier.clickable(
                interaction,
                indication = zestRipple(true),
                enabled = true,
                onClickLabel = "",
                onClick = onClick
            ),
            verticalAlignment = Alignment.Top
        ) {
            // sizeIn sets only a minimum width, so the icon can grow to its intrinsic size but
            // never shrinks below small_2.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_box_closed_checkmark_outline_24),
                contentDescription = "",
                modifier = Modifier
                    .sizeIn(minWidth = ZestSpacing.small_2)
                    .padding(horizontal = ZestSpacing.extraExtraSmall, vertical = 0.dp),
                tint = Functional.primary600
            )
            Spacer(modifier = Modifier.sizeIn(minWidth = ZestSpacing.extraSmall))
            Text(
                text = buildAnnotatedString {
                    // The underline and primary colour are applied through a span on the whole cta
                    // string, while the Text's style supplies the font settings.
                    withStyle(style = SpanStyle(color = Functional.primary600, textDecoration = TextDecoration.Underline)) {
                        append(uiModel.cta)
                    }
                },
                modifier = Modifier,
                style = ZestTextStyle.bodyMediumRegular
            )
        }
    }
}
