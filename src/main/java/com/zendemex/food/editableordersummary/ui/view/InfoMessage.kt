/*
 * Adds one list item: a row with an icon and a line of small neutral text. testTagPrefix serves as
 * the item's key and as the root of the tags on the row, the icon and the text.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A line of information in the order summary's list (e.g. that the box holds as many meals as it can), with its icon.
 */
internal fun LazyListScope.infoMessage(
    componentUiModel: String,
    @DrawableRes iconId: Int,
    testTagPrefix: String,
    modifier: Modifier = Modifier,
) {
    // The prefix is also the key, so two messages in the same list need different prefixes, or
    // Compose rejects the duplicate key.
    item(key = testTagPrefix) {
        Row(
            modifier = modifier.testTag(testTagPrefix),
            horizontalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tests find each part by a suffix. For example, prefix "info" gives "info-icon" here
            // and "info-text" on the text.
            Icon(painter = painterResource(iconId), contentDescription = null, modifier = Modifier.testTag("$testTagPrefix-icon"))
            // componentUiModel is the finished text and is shown as given. The icon before it is
            // decorative.
            Text(
                text = componentUiModel,
                style = ZestTextStyle.bodySmallRegular,
                color = ZestColor.Functional.neutral800,
                modifier = Modifier.testTag("$testTagPrefix-text")
            )
        }
    }
}
