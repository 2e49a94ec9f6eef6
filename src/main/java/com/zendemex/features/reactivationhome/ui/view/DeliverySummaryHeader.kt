/*
 * Draws a one-row delivery header: a calendar icon for the given day, a tappable title and
 * subtitle block, and a secondary button. The caller supplies all text, the locale and both click
 * callbacks, and the component keeps no state. Tapping the text block calls onInfoClicked, while
 * the button calls onViewButtonClick, so the two actions stay separate.
 */
package com.zendemex.features.reactivationhome.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.calendaricon.SizeConfiguration
import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.design.component.calendaricon.ZestCalendarIcon
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import java.util.Locale

/**
 * day and locale go straight to ZestCalendarIcon, so that icon decides how the Long value becomes
 * a visible date.
 */
@Composable
internal fun DeliverySummaryHeader(
    modifier: Modifier,
    title: String,
    subtitle: String,
    locale: Locale,
    day: Long,
    viewButtonText: String,
    onViewButtonClick: () -> Unit,
    onInfoClicked: () -> Unit,
) {
    // Because the middle column is weighted, it takes up the spare width, and the icon and button
    // sit at the two ends.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // A fixed 64 by 64 dp size keeps the icon the same size whatever the text lengths are.
        ZestCalendarIcon(
            date = day,
            locale = locale,
            style = StyleConfiguration.active,
            modifier = Modifier,
            size = SizeConfiguration(64.dp, 64.dp),
        )
        // Padding comes before clickable, so the start gap is outside the touch area. weight(1f)
        // lets this block shrink so long text gets cut off instead of pushing the button out of
        // the row.
        Column(
            modifier = Modifier
                .padding(start = ZestSpacing.small_1)
                .weight(1f)
                .clickable { onInfoClicked() }
                .testTag("infoTitleTag"),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // With maxLines 1 and Ellipsis, a long title is cut to one line ending in an ellipsis.
            Text(
                text = title,
                color = Functional.primary600,
                overflow = TextOverflow.Ellipsis,
                style = ZestTextStyle.headlineMedium,
                maxLines = 1,
            )
            Text(
                text = subtitle,
                color = Functional.primary600,
                overflow = TextOverflow.Ellipsis,
                style = ZestTextStyle.bodySmallRegular,
                maxLines = 1,
            )
        }

        // The raw tag string is wrapped in ButtonTestTags for the design-system button's testTag
        // parameter.
        ZestSecondaryButton(
            text = viewButtonText,
            onClick = onViewButtonClick,
            modifier = Modifier.padding(horizontal = ZestSpacing.small_2),
            testTag = ButtonTestTags("deliveriesViewButtonTag"),
        )
    }
}
