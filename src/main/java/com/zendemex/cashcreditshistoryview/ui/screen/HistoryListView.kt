/*
 * Shows a scrollable history list: the model's finalBalance text as a header row, then one card
 * per entry in transactionItems with alternating background colours. Each row draws its content
 * through TransactionItem and forwards taps to the single onClick callback. That callback receives
 * no argument, so it cannot tell which row was tapped. The lazy list composes only the rows
 * currently on screen.
 */
package com.zendemex.cashcreditshistoryview.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.cashcreditshistoryview.ui.model.TransactionUiModel
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor

@Composable
fun HistoryListView(uiModel: TransactionUiModel, onClick: () -> Unit) {
    // Remembered across recompositions, so the scroll position survives model updates while this
    // composable stays in the composition.
    val state = rememberLazyListState()
    // The test tag lets UI tests find the list. The horizontal extraSmall padding insets the
    // header and the rows alike.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("TAG_BALANCE_HISTORY_COMPONENT")
            .padding(horizontal = ZestSpacing.extraSmall),
        state = state,
    ) {
        // The header is the list's first item, so it scrolls away with the rows instead of staying
        // pinned.
        item {
            HeaderTitle(uiModel.finalBalance)
        }

        // Index 0 gets elevationBase, index 1 gets neutral100 and index 2 gets elevationBase
        // again. The header is not counted, since itemsIndexed numbers only transactionItems.
        itemsIndexed(uiModel.transactionItems) { index, orderItem ->
            // Alternate row backgrounds
            val backgroundColor =
                if (index % 2 == 0) ZestAliasColor.elevationBase else ZestColor.Functional.neutral100
            // Each row gets a small rounded card with 0.dp elevation. The stripe colour is applied
            // to the TransactionItem inside the card, not to the card itself.
            ZestStaticCard(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(ZestCornerRadius.small),
                style = CardStyle.Elevated(0.dp),
            ) {
                TransactionItem(orderItem, { onClick() }, Modifier.background(backgroundColor))
            }
        }
    }
}

/**
 * Private helper used only for the list header. It shows the string exactly as given, with no
 * formatting of its own.
 */
@Composable
private fun HeaderTitle(text: String) {
    // Justify only spreads words on lines that wrap, so a one-line balance appears start-aligned.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(ZestSpacing.small_2),
        color = ZestColor.Functional.neutral800,
        textAlign = TextAlign.Justify,
        style = ZestTextStyle.bodyMediumRegular
    )
}
