/*
 * Draws a full-width tappable row for an order-summary call-to-action. The row holds a plus icon,
 * the model's text rendered as an annotated string, and a trailing chevron. The click label and
 * test tag come from the model, and the tap handler comes from the caller. Whether the row accepts
 * taps is read from LocalInteractionState during composition.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel
import com.zendemex.presentation.annotatedstring.toAnnotatedString

@Composable
fun CallToAction(
    uiModel: EditableOrderSummaryCallToActionUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The heightIn minimum keeps the row at least 64 dp tall when the text is one line, and longer
    // text can make it taller. When LocalInteractionState reports not enabled, the row stays
    // visible but clickable ignores taps.
    Row(
        modifier = modifier
            .heightIn(min = 64.dp)
            .fillMaxWidth()
            .background(
                color = ZestAliasColor.elevationLevel2,
                shape = RoundedCornerShape(ZestCornerRadius.small),
            )
            .clickable(
                enabled = LocalInteractionState.current.isEnabled,
                onClickLabel = uiModel.onClickLabel,
                onClick = onClick,
            )
            .testTag(uiModel.testTag),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This spacer is the leading inset before the plus icon. Both icons pass null content
        // descriptions, so screen readers rely on the label text and the click label.
        Spacer(modifier = Modifier.size(ZestSpacing.small_2))
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_plus_outline_24),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.size(ZestSpacing.small_1))
        // weight(1f) gives the label all the width left after the fixed icons and spacers, which
        // pushes the chevron to the end. The fixed tag lets tests find the label separately from
        // the row's model-driven tag.
        Text(
            modifier = Modifier
                .weight(1f)
                .testTag("TAG_EOS_CALL_TO_ACTION_LABEL"),
            text = uiModel.text.toAnnotatedString(),
            style = ZestTextStyle.bodySmallRegular,
        )
        Spacer(modifier = Modifier.size(ZestSpacing.small_1))
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_chevron_right_outline_24),
            contentDescription = null,
        )
    }
}
