/*
 * Renders an account settings page: a fixed title bar above a lazily scrolled list built from a
 * map of groups to their items. Each group may get a sticky text header, and each item is drawn by
 * the caller's render lambda inside a wrapper chosen by its group. Items in ordinary groups are
 * stacked into one card, whose corners itemShapeModifier picks from the item's index and the
 * group's size. GroupHeaderText, GroupSpacer and itemShapeModifier are internal, so other code in
 * the module can reuse the same header, spacer and card styling.
 */
package com.zendemex.features.account.settings.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.account.settings.api.model.AccountSettingsGroup
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor

/**
 * The opt-in is needed because stickyHeader is marked experimental in the Compose foundation
 * library; with the default title the bar still shows, just empty.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AccountSettingsScreen(
    items: Map<AccountSettingsGroup, List<AccountSettingsItem>>,
    groupHeaderText: (AccountSettingsGroup) -> String?,
    render: (@Composable (AccountSettingsItem) -> Unit),
    title: String = ""
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bar sits outside the LazyColumn, so it stays in place while the list scrolls.
        ActionBar(title)

        LazyColumn(
            modifier = Modifier
                .testTag("accountSettingsScreen")
                .background(ZestAliasColor.pageBackgroundAlternative)
        ) {
            // Groups appear in the map's iteration order. Item keys come from feature.name (with an
            // "item_" prefix, as an item may share its group's name) and header keys from the group
            // name, so all of these are distinct across every group; LazyColumn throws on a duplicate.
            items.forEach { (groupType, features) ->
                if (groupType.headerType == AccountSettingsGroup.HeaderType.TEXT && features.isNotEmpty()) {
                    // Only TEXT-header groups with at least one item get a header, so an empty
                    // group leaves no orphan header; the shared contentType lets LazyColumn reuse
                    // header compositions across groups.
                    stickyHeader(
                        key = groupType.name,
                        contentType = AccountSettingsGroup.HeaderType.TEXT
                    ) {
                        // When groupHeaderText returns null the raw group name is shown, so a
                        // group named PLAN_SETTINGS with no text would display "PLAN_SETTINGS".
                        GroupHeaderText(groupHeaderText(groupType) ?: groupType.name)
                    }
                }

                // The index matters only to the card shape in the else branch; the other branches
                // ignore it.
                features.forEachIndexed { index, feature ->
                    item(key = "item_${feature.name}") {
                        // PROFILE_HEADER and PLAN_SETTINGS items are rendered bare at full width,
                        // CASH_CREDITS_BANNER items get small_1 padding on every side, and every
                        // other group becomes a segment of a shared card.
                        when (groupType) {
                            AccountSettingsGroup.PROFILE_HEADER -> render(feature)

                            // The background is applied after the padding, so it fills only the
                            // inner area and matches the list's own background.
                            AccountSettingsGroup.CASH_CREDITS_BANNER ->
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            horizontal = ZestSpacing.small_1,
                                            vertical = ZestSpacing.small_1
                                        )
                                        .background(ZestAliasColor.pageBackgroundAlternative),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    render(feature)
                                }

                            AccountSettingsGroup.PLAN_SETTINGS ->
                                render(feature)

                            else ->
                                Box(
                                    modifier = Modifier.itemShapeModifier(
                                        size = features.size,
                                        index = index
                                    ),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // For a group of three items, index 0 gets rounded top
                                    // corners, index 1 square ones and index 2 rounded bottom
                                    // corners, so the three boxes read as one card.
                                    render(feature)
                                }

                        }
                    }
                }
            }

            //add extra space of scroll
            // Bottom padding so the last card does not sit flush against the screen edge.
            item { GroupSpacer() }
        }
    }
}

@Composable
private fun ActionBar(title: String) {
    // The bar has a fixed large_2 height with the title centred vertically on the brand
    // background.
    Row(
        modifier = Modifier
            .background(ZestAliasColor.brandBackgroundDefault)
            .fillMaxWidth()
            .height(ZestSpacing.large_2)
            .padding(horizontal = ZestSpacing.small_2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = ZestSharedAliasColor.neutralForegroundInverse,
            style = ZestTextStyle.bodyLargeBold
        )
    }
}

@Composable
internal fun GroupHeaderText(
    text: String
) {
    // The opaque background lets the sticky header cover rows scrolling beneath it, and the larger
    // top padding keeps the label visually closer to the items below it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ZestAliasColor.pageBackgroundAlternative)
            .padding(
                start = ZestSpacing.small_2,
                top = ZestSpacing.medium_1,
                end = ZestSpacing.small_2,
                bottom = ZestSpacing.extraSmall
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            color = ZestSharedAliasColor.neutralForegroundDefault,
            style = ZestTextStyle.bodySmallBold
        )
    }
}

@Composable
internal fun GroupSpacer() {
    // A full-width strip in the page colour, used as trailing space after the last group.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(ZestSpacing.medium_2)
            .background(ZestAliasColor.pageBackgroundAlternative)
    )
}

internal fun Modifier.itemShapeModifier(
    size: Int,
    index: Int
): Modifier {
    // size == 1 is tested first because a lone item also has index 0 and would otherwise get only
    // its top corners rounded.
    val shape = if (size == 1) {
        RoundedCornerShape(ZestCornerRadius.medium)
    } else if (index == 0) {
        RoundedCornerShape(
            topStart = ZestCornerRadius.medium,
            topEnd = ZestCornerRadius.medium
        )
    } else if (index == size-1) {
        RoundedCornerShape(
            bottomStart = ZestCornerRadius.medium,
            bottomEnd = ZestCornerRadius.medium
        )
    } else {
        RoundedCornerShape(ZestCornerRadius.none)
    }

    // The padding comes before the background, so the card colour is inset by small_2 on each
    // side. The shape shapes only the drawn background and does not clip the item's content.
    return this.padding(horizontal = ZestSpacing.small_2)
        .background(
            color = ZestAliasColor.elevationLevel1,
            shape = shape,
        )
}
