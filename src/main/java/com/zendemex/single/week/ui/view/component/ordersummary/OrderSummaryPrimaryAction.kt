/*
 * Shows the order summary's primary action as one full-width primary button inside a row. The
 * label comes from the OrderSummaryButton, and a click goes straight to the caller's callback. An
 * icon is drawn at the start of the text only when the model has one.
 */
package com.zendemex.single.week.ui.view.component.ordersummary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.component.button.ButtonIcon
import com.zendemex.design.component.button.IconAlignment
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.single.week.ui.view.model.OrderSummaryButton

@Composable
fun OrderSummaryPrimaryAction(
    primaryAction: OrderSummaryButton,
    onPrimaryActionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ZestPrimaryButton(
            text = primaryAction.text,
            onClick = onPrimaryActionClick,
            modifier = Modifier.fillMaxWidth().weight(1f),
            buttonIcon = primaryAction.icon?.let { icon ->
                ButtonIcon(icon, IconAlignment.TextStart)
            }
        )
    }
}
