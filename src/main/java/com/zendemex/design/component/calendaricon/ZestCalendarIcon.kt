/*
 * Draws a fixed-size, rounded calendar tile from a date in milliseconds: a header band shows the
 * month, and a body filling the rest shows the day of month, both formatted for the locale. Alias
 * parameters are resolved first. Then selectable, clickable or no interaction is chosen and
 * chained into the container's modifier, along with the fade, border, background, an optional
 * description and an indexed test tag.
 */
package com.zendemex.design.component.calendaricon

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import com.zendemex.design.extensions.toFormattedDayOfMonth
import com.zendemex.design.extensions.toFormattedMonth
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestTextStyle
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import java.util.Locale

/**
 * A calendar page for the day of [date] (epoch milliseconds): the month on a coloured band, the
 * day of month below. With [onClick] it is a button; with [onSelected] it is selectable and
 * shows [isSelected] with a thicker border. A disabled icon is faded and ignores touches.
 * timestamp, styleConfiguration, sizeConfiguration, selected and available are other names for
 * [date], [style], [size], [isSelected] and [isEnabled]; [contentDescription] is what a screen
 * reader says of it.
 */
@Composable
fun ZestCalendarIcon(
    date: Long? = null,
    locale: Locale,
    style: StyleConfiguration = StyleConfiguration.active,
    modifier: Modifier = Modifier,
    size: SizeConfiguration = SizeConfiguration.default,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    onClickLabel: String? = null,
    onClick: (() -> Unit)? = null,
    onSelected: (() -> Unit)? = null,
    testTags: CalendarIconTestTags = CalendarIconTestTags(),
    index: String = "",
    timestamp: Long? = null,
    styleConfiguration: StyleConfiguration? = null,
    sizeConfiguration: SizeConfiguration? = null,
    selected: Boolean? = null,
    available: Boolean? = null,
    contentDescription: String? = null,
) {
    // date outranks timestamp. With both null, the tile shows the day of the current time, read
    // again on every recomposition.
    val day = date ?: timestamp ?: System.currentTimeMillis()
    // Unlike date, these aliases outrank the main parameters: selected = false overrides
    // isSelected = true.
    val colors = styleConfiguration ?: style
    val dimensions = sizeConfiguration ?: size
    val isChecked = selected ?: isSelected
    val enabled = available ?: isEnabled
    val shape = RoundedCornerShape(ZestCornerRadius.medium)
    // onSelected wins over onClick: with both set, only onSelected runs and the tile is announced
    // as a radio button. With neither set, the tile takes no input.
    val interaction = when {
        onSelected != null -> Modifier.selectable(
            selected = isChecked, enabled = enabled, role = Role.RadioButton, onClick = onSelected,
        )
        onClick != null -> Modifier.clickable(
            enabled = enabled, onClickLabel = onClickLabel, role = Role.Button, onClick = onClick,
        )
        else -> Modifier
    }
    // The fade covers everything drawn after it, the texts included, and the clip keeps the square
    // header band inside the rounded corners. A selected tile gets the thicker medium outline.
    // With index "_2", the container tag is ZEST_CALENDAR_ICON_CONTAINER_2.
    Column(
        modifier = modifier
            .size(dimensions.width, dimensions.height)
            .alpha(if (enabled) 1f else DISABLED_ALPHA)
            .clip(shape)
            .border(if (isChecked) ZestOutline.medium else ZestOutline.small, colors.borderColor, shape)
            .background(colors.bodyBackgroundColor, shape)
            .then(interaction)
            .then(contentDescription?.let { text -> Modifier.semantics { this.contentDescription = text } } ?: Modifier)
            .testTag(testTags.getContainerTag(index)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The band is only as tall as the month text.
        Box(
            modifier = Modifier.fillMaxWidth().background(colors.headerBackgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = day.toFormattedMonth(locale),
                style = ZestTextStyle.bodyExtraSmallBold,
                color = colors.headerTextColor,
                modifier = Modifier.testTag(testTags.getMonthTag(index)),
            )
        }
        // weight(1f) gives the day area all the height left after the band, for example the rest
        // of the default 48dp.
        Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            Text(
                text = day.toFormattedDayOfMonth(locale),
                style = ZestTextStyle.bodyLargeBold,
                color = colors.bodyTextColor,
                modifier = Modifier.testTag(testTags.getDayTag(index)),
            )
        }
    }
}

/**
 * The opacity of everything the tile draws while it is disabled.
 */
private const val DISABLED_ALPHA = 0.5f
