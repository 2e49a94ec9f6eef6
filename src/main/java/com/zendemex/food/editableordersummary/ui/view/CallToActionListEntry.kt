package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.presentation.annotatedstring.toAnnotatedString
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel

/**
 * A row of the order summary that asks for an action (add a meal, add add-ons, the extra meal): its icon and text;
 * a tap reports whether the row was one of the error rows (meals missing).
 */
@Composable
fun CallToActionListEntry(
    uiModel: EditableOrderSummaryCallToActionUiModel,
    isEnabled: Boolean,
    onCtaClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .heightIn(min = 56.dp)
            .fillMaxWidth()
            .clickable(enabled = isEnabled && uiModel.isEnabled, onClickLabel = uiModel.onClickLabel) {
                onCtaClick(uiModel.type is EditableOrderSummaryCallToActionUiModel.Type.Error)
            }
            .testTag(uiModel.testTag),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        uiModel.iconRes?.let {
            Icon(painter = painterResource(it), contentDescription = null)
            Spacer(modifier = Modifier.size(ZestSpacing.small_1))
        }
        Text(text = uiModel.text.toAnnotatedString(), style = uiModel.textStyle)
    }
}
