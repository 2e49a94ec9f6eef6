/*
 * Shows a skipped week's footer as a padded, full-width box that holds only the shared info line,
 * with no add button or stepper.
 */
package com.zendemex.core.productfooter.api.editable.ui.view.skippedweek

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.FooterInfo
import com.zendemex.design.foundation.ZestSpacing

/** A skipped week cannot be changed: only the price line shows, without controls. */
@Composable
fun SkippedWeekFooter(
    model: EditableRecipeFooterUiModel.SkippedWeek,
    modifier: Modifier = Modifier,
    testTagSuffix: String = "",
) {
    // The box tag takes the same suffix as the inner info, so each footer in a list keeps its own
    // tags.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_1)
            .testTag("TAG_SKIPPED_WEEK_FOOTER$testTagSuffix"),
    ) {
        // This is the FooterInfo imported from the view package, not the model class of the same
        // name; it gets the whole SkippedWeek model.
        FooterInfo(model = model, testTagSuffix = testTagSuffix)
    }
}
