/*
 * Draws the self-reporting progress header as equal-width segments, each a coloured bar with its
 * title underneath. A segment counts as reached when its index is at most certStep.ordinal. The
 * number of segments comes from certStepTitles, not from the CertStep entries, so the titles must
 * follow CertStep's order.
 */
package com.zendemex.features.seamlessSelfReporting.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The steps of self reporting side by side, each a bar over its title: the steps up to [certStep]
 * filled, the later ones grey.
 */
@Composable
fun CertProgressIndicator(
    certStep: CertStep,
    certStepTitles: List<String>,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_1)) {
        certStepTitles.forEachIndexed { index, title ->
            val isReached = index <= certStep.ordinal
            Column(modifier = Modifier.weight(1f)) {
                // An empty Row 4dp tall acts as the bar; only its background colour carries
                // meaning.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .background(if (isReached) ZestColor.Functional.primary600 else ZestColor.Functional.neutral400)
                ) {}
                Text(
                    text = title,
                    modifier = Modifier.padding(top = ZestSpacing.extraSmall),
                    color = if (isReached) ZestColor.Functional.neutral800 else ZestColor.Functional.neutral600,
                    style = ZestTextStyle.bodySmallRegular,
                )
            }
        }
    }
}
