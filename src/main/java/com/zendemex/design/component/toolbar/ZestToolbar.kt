/*
 * Builds the top bar as a full-width Row: a navigation button or a spacer, a weighted column
 * holding the title and subtitle, and the optional trailing content. The first overload resolves
 * the navigation button from navigationIcon, or from either back callback wrapped in the default
 * back icon. The second overload only builds a ZestNavigationIcon from its icon and callback and
 * calls the first. The bar and its button carry fixed test tags.
 */
package com.zendemex.design.component.toolbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The screen's top bar: a back button when [onBackPressed] (or [navigationIcon]) is given, the
 * [title] with an optional [subtitle], and [rightComposable] at the end. text is another name
 * for [title]; onBackClick for [onBackPressed].
 */
@Composable
fun ZestToolbar(
    title: String? = null,
    onBackPressed: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    colors: ZestToolbarColors = ZestToolbarColors.Presets.primary,
    elevation: Dp = ZestElevation.small,
    navigationIcon: ZestNavigationIcon? = null,
    rightComposable: (@Composable () -> Unit)? = null,
    text: String? = null,
    onBackClick: (() -> Unit)? = null,
) {
    // navigationIcon wins. Without it, onBackPressed (or onBackClick when onBackPressed is null)
    // is wrapped with the default back drawable and an empty content description. With all three
    // null, no button is shown.
    val navigation = navigationIcon
        ?: (onBackPressed ?: onBackClick)?.let { ZestNavigationIcon(contentDescription = "", onClick = it) }
    // shadow comes before background so the shadow is cast around the painted surface.
    // defaultMinSize keeps the bar at least 56dp tall while still letting a subtitle make it
    // taller.
    Row(
        modifier = modifier
            .shadow(elevation)
            .background(colors.backgroundColor)
            .fillMaxWidth()
            .defaultMinSize(minHeight = TOOLBAR_HEIGHT)
            .padding(horizontal = ZestSpacing.extraSmall)
            .testTag(TOOLBAR_TEST_TAG),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a navigation button a spacer takes its place, so the title never touches the
        // start edge.
        if (navigation != null) {
            // The box is 48dp square, a larger touch target than the icon itself. The same content
            // description serves as the click label and as the image description.
            Box(
                modifier = Modifier
                    .size(ICON_TOUCH_SIZE)
                    .clickable(role = Role.Button, onClickLabel = navigation.contentDescription, onClick = navigation.onClick)
                    .testTag(TOOLBAR_NAVIGATION_TEST_TAG),
                contentAlignment = Alignment.Center,
            ) {
                // The drawable is tinted with contentColor, so any icon takes the toolbar's
                // content colour.
                Image(
                    painter = painterResource(navigation.icon),
                    contentDescription = navigation.contentDescription,
                    colorFilter = ColorFilter.tint(colors.contentColor),
                )
            }
        } else {
            // This small_2 spacer adds to the horizontal extraSmall padding of both the bar and
            // the title column.
            Spacer(Modifier.width(ZestSpacing.small_2))
        }
        // weight(1f) gives the column all the width the button and the trailing content leave,
        // which pushes rightComposable to the end edge.
        Column(modifier = Modifier.weight(1f).padding(horizontal = ZestSpacing.extraSmall)) {
            // The title is one line and ends with an ellipsis when too long. It shows title, or
            // text when title is null, or nothing.
            Text(
                text = title ?: text.orEmpty(),
                style = ZestTextStyle.headlineSmall,
                color = colors.contentColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Null and empty subtitles both add no second line. The subtitle has no maxLines, so a
            // long one wraps and makes the bar taller.
            if (!subtitle.isNullOrEmpty()) {
                Text(text = subtitle, style = ZestTextStyle.bodySmallRegular, color = colors.subtitleColor)
            }
        }
        // The trailing content is drawn last, after the weighted column, so it sits at the end of
        // the row.
        rightComposable?.invoke()
    }
}

/**
 * The top bar with [icon] as its navigation button, which calls [onNavigateButtonClick].
 */
@Composable
fun ZestToolbar(
    title: String?,
    onNavigateButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
) = ZestToolbar(
    title = title,
    modifier = modifier,
    navigationIcon = ZestNavigationIcon(contentDescription = "", onClick = onNavigateButtonClick, icon = icon),
)

/**
 * The minimum height of the bar and the size of the navigation touch target.
 */
private val TOOLBAR_HEIGHT = 56.dp
private val ICON_TOUCH_SIZE = 48.dp
/**
 * These fixed tags mean every toolbar and its button share the same test tags.
 */
private const val TOOLBAR_TEST_TAG = "ZEST_TOOLBAR"
private const val TOOLBAR_NAVIGATION_TEST_TAG = "ZEST_TOOLBAR_NAVIGATION"
