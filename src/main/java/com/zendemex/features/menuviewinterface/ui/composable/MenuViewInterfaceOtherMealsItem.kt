/*
 * Renders a tappable elevated card with a meal illustration on top and, below it, a row holding
 * the given text and a trailing right-arrow icon. The whole card is the click target: onClick goes
 * only to ZestNavigationalCard, and no inner element handles taps itself. Test tags from the tags
 * holder are set on the card, the illustration and the text so UI tests can find each part, while
 * the arrow carries none.
 */
package com.zendemex.features.menuviewinterface.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.alias.ZestAliasShadow
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.features.mymenu.R

/**
 * Callers can pass their own tags to tell several cards apart in tests. The default onClick is an
 * empty lambda, so a tap has no effect unless a handler is given.
 */
@Composable
fun MenuViewInterfaceOtherMealsItem(
    text: String,
    modifier: Modifier = Modifier,
    tags: MenuViewInterfaceOtherMealsItemTestTags = MenuViewInterfaceOtherMealsItemTestTags(),
    onClick: () -> Unit = {}
) {
    ZestNavigationalCard(
        onClick = onClick,
        modifier = modifier.testTag(tags.component),
        cardStyle = CardStyle.Elevated(ZestAliasShadow.boxSmall.asElevation),
        backgroundColor = ZestAliasColor.elevationAlternativeDefault
    ) {
        // The column fills the card's content area and stacks its children from the top-left,
        // which keeps the illustration above the text row.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.fillMaxSize()
        ) {
            // A null contentDescription makes accessibility services skip the illustration. Its
            // small_2 start padding matches the row's horizontal padding below, so the image and
            // the text line up on the left edge.
            Image(
                painter = painterResource(id = R.drawable.ic_delicious_meals),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        start = ZestSpacing.small_2,
                        top = ZestSpacing.extraLarge_1
                    )
                    .testTag(tags.image)
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.medium_2),
            ) {
                // weight(1f) gives the text all the width left after the spacer and arrow are
                // measured, so long text wraps inside the row instead of pushing the arrow off the
                // card.
                Text(
                    text = text,
                    style = ZestTextStyle.headlineMedium,
                    color = ZestSharedAliasColor.neutralForegroundDefault,
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f)
                        .testTag(tags.text)
                )
                // The spacer keeps a medium_2 gap between the end of the text and the arrow, even
                // when the text fills its weighted width.
                Spacer(modifier = Modifier.size(ZestSpacing.medium_2))
                // The arrow is tinted with the same foreground color as the text so the two match.
                // It has neither a test tag nor a content description.
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right_outline_24),
                    contentDescription = null,
                    alignment = Alignment.Center,
                    colorFilter = ColorFilter.tint(color = ZestSharedAliasColor.neutralForegroundDefault),
                    modifier = Modifier.size(ZestSpacing.medium_1)
                )
            }
        }
    }
}
