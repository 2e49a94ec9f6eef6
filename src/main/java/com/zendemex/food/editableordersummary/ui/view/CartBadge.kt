/*
 * Draws the cart badge. The design system's badged box gets the count as text and the model's
 * accessibility copy, and it wraps a 24dp box image chosen by the icon style.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.badge.BadgeSize
import com.zendemex.design.component.badge.BadgeVariant
import com.zendemex.design.component.badge.ZestMultiCharacterBadgedBox
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.editableordersummary.ui.model.BoxWithBadgeUiModel

/**
 * A box icon with the selected items count on its corner. The count is drawn in the positive
 * colour while [isActive], neutral otherwise.
 */
@Composable
fun CartBadge(
    model: BoxWithBadgeUiModel,
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
) {
    // The accessibility copy is attached to the whole badged box. The image's own description is
    // null, so it adds nothing of its own; a count of 12 is drawn as the text "12".
    ZestMultiCharacterBadgedBox(
        badgeVariant = if (isActive) BadgeVariant.Positive else BadgeVariant.Neutral,
        text = model.count.toString(),
        size = BadgeSize.ExtraSmall,
        modifier = modifier.semantics { contentDescription = model.accessibility },
    ) {
        // The when covers both IconStyle values with no else, so a new style won't compile until
        // it gets a drawable here.
        Image(
            painter = painterResource(
                when (model.iconStyle) {
                    BoxWithBadgeUiModel.IconStyle.DEFAULT -> R.drawable.ic_open_box_outlined
                    BoxWithBadgeUiModel.IconStyle.ALTERNATIVE -> R.drawable.ic_open_box_filled
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
    }
}
