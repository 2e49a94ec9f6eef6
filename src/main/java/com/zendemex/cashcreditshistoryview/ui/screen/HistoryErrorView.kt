/*
 * Renders an error card from a HistoryErrorUiModel: a one-line centred title, a fixed illustration
 * and a centred subtitle, stacked in a column. The view holds no state of its own and shows
 * whatever title and subtitle strings the model carries.
 */
package com.zendemex.cashcreditshistoryview.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.cashcreditshistoryview.R
import com.zendemex.cashcreditshistoryview.ui.model.HistoryErrorUiModel
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * Stateless composable, so callers change what it shows only by passing a new HistoryErrorUiModel.
 */
@Composable
fun HistoryErrorView(uiModel: HistoryErrorUiModel) {
    // The card takes all the width and height its parent allows. It is painted neutral100 and
    // inset by medium_1 padding on every side.
    ZestStaticCard(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(ZestColor.Functional.neutral100)
            .padding(ZestSpacing.medium_1)
    ) {
        // Children are centred horizontally, and the bottom padding leaves small_2 of space below
        // the subtitle inside the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(ZestColor.Functional.neutral100)
                .padding(bottom = ZestSpacing.small_2),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title is limited to a single line, so a longer title is cut off rather than
            // wrapping.
            Text(
                text = uiModel.title,
                modifier = Modifier
                    .padding(ZestSpacing.small_2)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = ZestTextStyle.headlineMedium
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The illustration is a fixed drawable, the same for every error model. A null
            // contentDescription marks it as decorative, so accessibility services skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_404_dishes),
                contentDescription = null,
            )

            // The subtitle has no line limit and wraps onto as many centred lines as it needs.
            Text(
                text = uiModel.subtitle,
                modifier = Modifier
                    .padding(ZestSpacing.small_2)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = ZestTextStyle.bodyLargeRegular
            )
        }
    }
}
