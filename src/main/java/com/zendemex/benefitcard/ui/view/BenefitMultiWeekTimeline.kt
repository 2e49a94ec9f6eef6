/*
 * Lists the weeks of a multi-week benefit in a column with extra-small spacing. Each week is a
 * full-width row with its label on the left and its value on the right.
 */
package com.zendemex.benefitcard.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.zendemex.benefitcard.api.ui.model.MultiWeekBenefitUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The weeks of a benefit spread over several deliveries, one row each; the current week in bold.
 */
@Composable
fun BenefitMultiWeekTimeline(
    multiWeekBenefitUiModel: MultiWeekBenefitUiModel,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall)) {
        // An empty week list gives an empty column.
        multiWeekBenefitUiModel.weeks.forEach { week ->
            val style = if (week.isCurrent) ZestTextStyle.bodySmallBold else ZestTextStyle.bodySmallRegular
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = week.label, style = style)
                // The value's font weight is set again from `isCurrent`, on top of the chosen
                // style.
                Text(text = week.value, style = style.copy(fontWeight = if (week.isCurrent) FontWeight.Bold else FontWeight.Normal))
            }
        }
    }
}
