/*
 * Shows the enrollment's state text as full-width small body text in neutral700, padded by small_2
 * on every side.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubEnrollmentStateDescriptionSectionUiModel

@Composable
internal fun HubEnrollmentStateDescriptionSection(uiModel: HubEnrollmentStateDescriptionSectionUiModel) {
    // The padding comes after fillMaxWidth, so it insets the text within the full width instead of
    // adding to it.
    Text(
        modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small_2),
        text = uiModel.text,
        style = ZestTextStyle.bodySmallRegular,
        color = ZestColor.Functional.neutral700,
    )
}
