/*
 * Renders one day tile for a weekly navigation drawer as a clickable outlined card showing "Month
 * Day" above the weekday name, with an optional badge in the top end corner. WeekDrawerItem builds
 * the card modifier, gets its border and fill from getBorderColor and getBackgroundColor using the
 * selected and paused flags, and layers PauseBadge over the text. All date text comes from
 * formatting extensions on the Long date with the caller's locale. No state is kept, so each
 * recomposition derives the whole look from the parameters.
 */
package com.zendemex.weekly.nav.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.calendaricon.SizeConfiguration
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.extensions.formattedDateInDayOfWeekMonthAndDayOfMonth
import com.zendemex.design.extensions.toFormattedDayOfMonth
import com.zendemex.design.extensions.toFormattedMonth
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.weekly.nav.R

import java.util.Locale

@Composable
public fun WeekDrawerItem(
    date: Long,
    locale: Locale,
    modifier: Modifier = Modifier,
    configuration: SizeConfiguration = SizeConfiguration.default,
    isEnabled: Boolean = true,
    isPaused: Boolean = false,
    isSelected: Boolean = false,
    tagSuffix: String = "",
    testTags: String = "",
    onClick: () -> Unit
) {
    // Disabled tiles are faded to 30% opacity and also get enabled = false on the card, so they
    // look inactive as well as ignoring clicks.
    val alpha = if (isEnabled) 1.0f else 0.3f
    // The card's test tag is testTags and tagSuffix joined by one space, so "week" and "3" give
    // "week 3".
    val cardModifier = modifier
        .padding(ZestSpacing.extraExtraSmall)
        .defaultMinSize(
            minWidth = 93.dp,
            minHeight = 100.dp
        )
        .requiredSize(
            width = configuration.width,
            height = configuration.height
        )
        .alpha(alpha = alpha)
        .testTag(testTags + " " + tagSuffix)
    // Selection decides whether pause affects colour, so a paused but unselected tile keeps the
    // default border and background and shows its pause state only through the badge.
    ZestNavigationalCard(
        onClick = onClick,
        modifier = cardModifier,
        enabled = isEnabled,
        cardStyle = CardStyle.Outlined(
            border = BorderStroke(
                width = ZestOutline.small,
                color = getBorderColor(
                    isSelected = isSelected,
                    isPaused = isPaused
                )
            )
        ),
        containerColor = getBackgroundColor(
            isSelected = isSelected,
            isPaused = isPaused
        )
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The full formatted date becomes the Column's content description, so accessibility
            // services read one complete date instead of the two separate Text lines.
            val text = date.formattedDateInDayOfWeekMonthAndDayOfMonth(locale = locale)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(vertical = ZestSpacing.extraExtraSmall)
                    .semantics { contentDescription = text },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The formatted date is split on both commas and spaces, and the first piece is
                // taken as the weekday. For example, "Monday, March 3" splits into "Monday", "",
                // "March" and "3", so parts[0] is "Monday". This works only while the locale's
                // format puts the weekday first.
                val parts = date.formattedDateInDayOfWeekMonthAndDayOfMonth(locale = locale).split(",", " ")
                val dayOfMonth = date.toFormattedDayOfMonth(locale = locale)
                // The month is lowercased and then its first character is title-cased, so "MAR" or
                // "mar" both display as "Mar".
                val month = date.toFormattedMonth(locale = locale)
                    .lowercase()
                    .replaceFirstChar { char -> char.titlecase() }
                val dayOfWeek = parts[0]
                Text(
                    modifier = Modifier.testTag(testTags + " " + month + " " + dayOfMonth),
                    text = "$month $dayOfMonth",
                    color = ZestSharedAliasColor.neutralForegroundDefault,
                    style = ZestTextStyle.bodyMediumBold,
                )
                Text(
                    modifier = Modifier.testTag(testTags + " " + dayOfWeek),
                    text = dayOfWeek,
                    color = ZestSharedAliasColor.neutralForegroundDefault,
                    style = ZestTextStyle.bodyMediumRegular
                )
            }
            when {
                // Pause takes precedence over selection, so a tile that is both paused and
                // selected shows the pause icon and not the checkmark. With neither flag set, no
                // badge is drawn.
                isPaused -> PauseBadge(R.drawable.ic_pause_filled_24)
                isSelected -> PauseBadge(R.drawable.ic_checkmark_filled_16)
            }
        }
    }
}

/**
 * The pauseBadge function renders a badge for a weekly item by displaying
 * an icon (either a pause icon or a checkmark icon depending on the input)
 * at the top-right corner of the week item.
 *
 * @param iconRes icon to display in top end corner.
 * */
@Composable
private fun PauseBadge(@DrawableRes iconRes: Int) {
    // The Row fills the Box width and arranges its content at the end, which places the icon in
    // the top end corner above the centred text, inset by small padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = ZestSpacing.extraSmall,
                end = ZestSpacing.extraSmall
            ),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The icon has a null content description, so accessibility services skip it and only the
        // date is announced.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(ZestSpacing.small_2),
            tint = ZestSharedAliasColor.neutralForegroundDefault
        )
    }
}

/**
 * The border is the negative colour when selected and paused, and the neutral interactive colour
 * when selected only. Any unselected tile uses the divider colour, whatever its pause state.
 */
private fun getBorderColor(
    isSelected: Boolean,
    isPaused: Boolean
): Color =
    when {
        isSelected -> when {
            isPaused -> ZestAliasColor.interactiveBorderDefaultNegative
            else -> ZestAliasColor.interactiveBorderDefaultNeutral
        }

        else -> ZestAliasColor.elevationBorderDividerBaseAlternative
    }


/**
 * The background mirrors getBorderColor: a light negative fill for selected and paused, the accent
 * selected fill for selected only, and elevationLevel1 otherwise.
 */
private fun getBackgroundColor(
    isSelected: Boolean,
    isPaused: Boolean
): Color =
    when {
        isSelected -> when {
            isPaused -> ZestSharedAliasColor.negativeBackgroundLight
            else -> ZestAliasColor.accentAlternativeSelected
        }

        else -> ZestAliasColor.elevationLevel1
    }
