/*
 * Renders a fixed-size elevated navigational card that shows a headline and a right arrow over
 * decorative artwork, and reports taps by passing the item's category name to the caller. The
 * public composable owns sizing, elevation, the test tag and click handling. It hands only the
 * display text to the private CardContent, which builds the visual body. Each tap goes through a
 * remembered debounce wrapper before the caller's callback runs.
 */
package com.zendemex.features.menuviewinterface.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.alias.ZestAliasShadow
import com.zendemex.features.mymenu.R
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get

/**
 * The caller's modifier comes first in the chain, so the resource-based height and width and the
 * fixed test tag are added after whatever the caller supplies.
 */
@Composable
fun MenuViewInterfaceShopTheMarketItem(
    text: String,
    categoryName: String,
    modifier: Modifier = Modifier,
    tags: MenuViewInterfaceShopTheMarketItemTestTags = MenuViewInterfaceShopTheMarketItemTestTags,
    onClick: (String) -> Unit = {},
) {
    // Shared across recompositions so repeated taps are debounced
    val debounceClick = remember { DebounceClick.get() }

    ZestNavigationalCard(
        onClick = {
            debounceClick {
                // The callback receives categoryName, not the displayed text, so two cards with
                // the same label can still be told apart; the default onClick does nothing.
                onClick.invoke(categoryName)
            }
        },
        modifier = modifier
            .height(dimensionResource(R.dimen.market_item_height))
            .width(dimensionResource(R.dimen.market_item_width))
            .testTag("MENU_VIEW_INTERFACE_MARKET_SHOP_THE_MARKET_ITEM_COMPONENT"),
        style = CardStyle.Elevated(ZestAliasShadow.boxSmall.asElevation),
    ) {
        // Only the label is passed down, so the body knows nothing about the category or the click
        // handling.
        CardContent(text)
    }
}

@Composable
private fun CardContent(text: String) {
    // A Box stacks its children in declaration order, so the line artwork is drawn first and the
    // icon and text column are painted on top of it.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(
                color = ZestAliasColor.elevationLevel1,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // This image spans the full width and is pinned to the top end; a null contentDescription
        // keeps the purely decorative image out of accessibility output.
        Image(
            painter = painterResource(id = R.drawable.bg_green_lines_top),
            contentDescription = null,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.TopEnd),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The medium1 start padding matches the row's medium1 horizontal padding below, so the
            // icon and the headline share the same left edge.
            Image(
                painter = painterResource(id = R.drawable.ic_extras_box),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        start = ZestSpacing.medium1,
                        top = ZestSpacing.medium2,
                    ),

            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(
                        horizontal = ZestSpacing.medium1,
                        vertical = ZestSpacing.small2,
                    ),
            ) {
                // The text takes 80% of the row width, which leaves room for the 24dp arrow; a
                // label longer than two lines is cut after the second line.
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .wrapContentSize(),
                    color = ZestColor.Functional.primary600,
                    maxLines = 2,
                    style = ZestTextStyle.headlineMedium,
                )

                // The arrow uses the same primary600 tint as the text, so the label and the arrow
                // always match in colour.
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right_outline_24),
                    contentDescription = null,
                    modifier = Modifier
                        .height(24.dp)
                        .width(24.dp),
                    alignment = Alignment.Center,
                    colorFilter = ColorFilter.tint(ZestColor.Functional.primary600),
                )
            }
        }
    }
}
