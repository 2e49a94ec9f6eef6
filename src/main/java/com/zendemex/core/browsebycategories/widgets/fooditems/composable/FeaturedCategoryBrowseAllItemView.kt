/*
 * Draws a fixed-width "browse all" tile as an elevated navigational card, with a one-line title
 * and a trailing arrow icon centred in it. A tap hands the model's category and subcategory ids
 * back to the caller, which decides where to navigate.
 */
package com.zendemex.core.browsebycategories.widgets.fooditems.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendemex.core.browsebycategories.widgets.api.R
import com.zendemex.core.browsebycategories.widgets.composable.applyAlpha
import com.zendemex.core.browsebycategories.widgets.fooditems.model.TiledSubcategoryCarouselItemUiModel
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.alias.ZestAliasShadow

/**
 * Width is fixed at 184.dp and only the height comes from the caller. The enabled flag goes both
 * to the card and to applyAlpha, so the disabled state affects both the card and the modifier
 * chain.
 */
@Composable
fun TileBrowseAll(
    model: TiledSubcategoryCarouselItemUiModel.BrowseAll,
    height: Dp,
    onClick: (String, String) -> Unit,
    enabled: Boolean = true,
) {
    // Both ids are Strings, so the call compiles with either order. Callers rely on categoryId
    // coming first and subcategoryId second.
    ZestNavigationalCard(
        modifier = Modifier
            .size(184.dp, height)
            .applyAlpha(enabled),
        enabled = enabled,
        cardStyle = CardStyle.Elevated(ZestAliasShadow.boxSmall.asElevation),
        backgroundColor = ZestAliasColor.elevationAlternativeDefault,
        onClick = {
            onClick(model.categoryId, model.subcategoryId)
        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The align(Alignment.Center) modifier overrides the Box's TopStart alignment for
                // this child, so the row is centred in the whole card. The wrap-content sizing
                // keeps the row only as wide as its title plus icon.
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .wrapContentWidth()
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Titles longer than the available width stay on a single line and end in an
                    // ellipsis.
                    Text(
                        text = model.title,
                        modifier = Modifier.wrapContentHeight(),
                        style = ZestTextStyle.headlineMedium,
                        color = ZestColor.Functional.primary600,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Sets the gap between the title and the arrow.
                    Spacer(Modifier.size(ZestSpacing.small_2))
                    // The icon uses the same primary600 tint as the title.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_right_outline_24),
                        contentDescription = "",
                        tint = ZestColor.Functional.primary600,
                    )
                }
            }
        },
    )
}
