/*
 * Renders a transparent card with a thin outline, a title and one toggleable pill for each
 * feedback option. The caller owns the selection, a SnapshotStateList. Each pill reads that list
 * to pick its colours, and its click handler adds or removes the option. Because reads of the list
 * are snapshot-observed, each toggle recomposes the pills with their new colours.
 */
package com.zendemex.features.deliverycheckin.positivereinforcement.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.card.StrokeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.component.pill.Size
import com.zendemex.design.component.pill.ZestPill
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.deliverycheckin.R
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementUiModel.FeedbackScreenUiModel

/**
 * Prefix joined with each option's text to form that pill's test tag, so two options with the same
 * text share one tag.
 */
internal val FEEDBACK_PILLS_TEST_TAG = "Feedback.Pills.Test.Tag_"

@Composable
internal fun FeedbackPillsCard(
    modifier: Modifier,
    pills: List<FeedbackScreenUiModel.FeedbackOption>,
    selectedFeedbackOptions: SnapshotStateList<FeedbackScreenUiModel.FeedbackOption>,
    title: String,
) {
    // No fill, a neutral outline and no elevation, so the card shows only as a border around its
    // contents.
    ZestCard(
        modifier = modifier,
        backgroundColor = ZestColor.Functional.transparent,
        stroke = StrokeConfiguration(
            ZestOutline.small,
            R.color.neutral_500
        ),
        elevation = ZestElevation.none
    ) {
        Column(
            modifier = Modifier.padding(start = ZestSpacing.extraSmall),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = ZestTextStyle.bodyMediumBold,
                modifier = Modifier.padding(start = ZestSpacing.small_2, top = ZestSpacing.small_2, bottom = ZestSpacing.none)
            )
            // Pills appear in the order of the pills list. The selected list changes only their
            // colours, not which pills appear or their order.
            pills.forEach { option ->

                ZestPill(
                    firstLine = option.text,
                    backgroundColor = if (selectedFeedbackOptions.contains(option)) {
                        FeedbackPillsColours.SELECTED
                    } else {
                        FeedbackPillsColours.UNSELECTED
                    }.background,
                    modifier = Modifier
                        .padding(start = ZestSpacing.medium_1, top = ZestSpacing.extraSmall)
                        .testTag(FEEDBACK_PILLS_TEST_TAG + option.text),
                    contentColor = if (selectedFeedbackOptions.contains(option)) {
                        FeedbackPillsColours.SELECTED
                    } else {
                        FeedbackPillsColours.UNSELECTED
                    }.foreground,
                    size = Size.Small,
                    onClick = remember(selectedFeedbackOptions, option) {
                        {
                            // Toggles membership, so a second tap removes what the first added.
                            // Add runs only when the option is absent, so this handler never puts
                            // an option in the list twice. The lambda is remembered per list and
                            // option, so recompositions reuse it while both stay the same.
                            if (selectedFeedbackOptions.contains(option)) {
                                selectedFeedbackOptions.remove(option)
                            } else selectedFeedbackOptions.add(option)
                        }
                    }
                )
            }
        }
    }
}
