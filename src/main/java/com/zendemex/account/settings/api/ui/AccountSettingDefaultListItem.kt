/*
 * Draws one tappable row of the account settings list: full width, at least 56 dp tall, with an
 * optional leading icon, the title and optional trailing content centred vertically. The title
 * takes all width left over, so the trailing content sits at the end edge.
 */
package com.zendemex.account.settings.api.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor

/**
 * One row of the account settings list: an optional [icon], the [title], optional content at the
 * end ([rightContent], e.g. a badge or a button) and a click on the whole row. [testTag] names the
 * row for UI tests.
 */
@Composable
fun AccountSettingDefaultListItem(
    title: String,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    testTag: String? = null,
    rightContent: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    // Modifier order matters: the caller's modifier comes first, the test tag is added only when
    // one is given, and clickable sits before padding so taps and their ripple cover the padded
    // area as well.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .then(if (testTag != null) Modifier.testTag(testTag) else Modifier)
            .clickable(onClick = onClick)
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // The icon has no content description, so accessibility services announce the row by
            // its title alone.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = ZestSharedAliasColor.neutralForegroundDefault,
            )
            // The gap exists only with an icon, so a row without one starts its title at the row's
            // padding.
            Spacer(Modifier.size(ZestSpacing.small_1))
        }
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = ZestSharedAliasColor.neutralForegroundDefault,
            style = ZestTextStyle.bodyMediumRegular,
        )
        rightContent?.invoke()
    }
}
