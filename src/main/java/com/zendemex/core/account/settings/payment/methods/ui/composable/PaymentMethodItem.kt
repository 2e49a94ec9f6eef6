/*
 * Renders one payment-method row in account settings through the shared settings list item and
 * fills its right side from a trailing-item model. PaymentMethodItem passes the title, icon and
 * click handler, plus a fixed test tag. The private trailing composable switches on that model.
 * Text-with-icon draws a tinted icon, a small gap and neutral body text in one row. Loading shows
 * an extra-small progress indicator, and any other variant draws nothing.
 */
package com.zendemex.core.account.settings.payment.methods.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.core.account.settings.payment.methods.ui.model.PaymentMethodTrailingItemUiModel
import com.zendemex.core.account.settings.payment.methods.ui.model.PaymentMethodsUiModel
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun PaymentMethodItem(
    model: PaymentMethodsUiModel,
    trailingItem: PaymentMethodTrailingItemUiModel,
    onClick: () -> Unit
) {
    // The trailing content goes in as a lambda, so it is composed inside the list item's right
    // slot rather than here.
    AccountSettingDefaultListItem(
        title = model.title,
        icon = model.icon,
        testTag = "paymentMethodItem",
        rightContent = { PaymentMethodsTrailingItem(model = trailingItem) },
        onClick = onClick
    )
}

@Composable
private fun PaymentMethodsTrailingItem(model: PaymentMethodTrailingItemUiModel) {
    // Variants without a branch fall to else and leave the trailing slot empty instead of failing.
    when (model) {
        is PaymentMethodTrailingItemUiModel.TextWithIcon -> {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The null contentDescription marks the icon as decorative for accessibility, and
                // the text next to it carries the meaning.
                Icon(painter = painterResource(id = model.icon), contentDescription = null, tint = model.iconColor)
                Spacer(Modifier.size(ZestSpacing.extraSmall))
                Text(
                    text = model.text,
                    color = ZestColor.Functional.neutral700,
                    style = ZestTextStyle.bodyMediumRegular
                )
            }
        }
        PaymentMethodTrailingItemUiModel.Loading -> {
            ZestProgressIndicator(size = ProgressSize.extraSmall)
        }
        else -> Unit
    }
}
