/*
 * Draws the placeholder for a top-up history with no entries: a full-size neutral card holding a
 * centered column with an illustration, a bold title and a regular-weight subtitle. All text comes
 * from the EmptyHistoryUiModel passed in, and the composable keeps no state of its own.
 */
package com.zendemex.cashcreditshistoryview.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendemex.cashcreditshistoryview.R
import com.zendemex.cashcreditshistoryview.ui.model.EmptyHistoryUiModel
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
internal fun EmptyHistoryView(uiModel: EmptyHistoryUiModel) =
    ZestStaticCard(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(ZestColor.Functional.neutral100)
            .padding(ZestSpacing.medium)
    ) {
        // The column sizes to its children and centers them horizontally inside the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    horizontal = ZestSpacing.small,
                    vertical = ZestSpacing.medium
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is decorative, and a null contentDescription keeps accessibility services
            // from announcing it.
            Image(
                painter = painterResource(R.drawable.ic_pig_bank),
                contentDescription = null
            )
            // A fixed 8dp gap separates the illustration from the title, rather than one of the
            // ZestSpacing tokens used around it.
            Spacer(Modifier.height(8.dp))
            Text(
                text = uiModel.title,
                modifier = Modifier,
                color = ZestColor.Functional.neutral800,
                style = ZestTextStyle.bodyLargeBold,
                textAlign = TextAlign.Center
            )
            // The subtitle gets extraSmall padding on every side, which also separates it from the
            // title. It shares the title's color but uses a lighter text style.
            Text(
                text = uiModel.subtitle,
                modifier = Modifier.padding(ZestSpacing.extraSmall),
                color = ZestColor.Functional.neutral800,
                style = ZestTextStyle.bodyMediumRegular,
                textAlign = TextAlign.Center
            )
        }
    }
