/*
 * Draws the stateless confirmation drawer for removing a payment token from a ready-made model.
 * The two buttons only call back, so the caller decides what confirming and cancelling do. All
 * items are stacked in one full-width column and centred horizontally.
 */
package com.zendemex.payment.token.component.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.payment.token.component.ui.model.DeletePaymentTokenUiModel

/** The "remove this payment method?" drawer: icon, title, body, then remove and cancel. */
@Composable
fun DeletePaymentTokenDialog(
    model: DeletePaymentTokenUiModel,
    onConfirmButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
) {
    // The test tag names the whole drawer so UI tests can find it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ZestSpacing.medium_2)
            .testTag("DeletePaymentTokenDialog"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, so accessibility services skip it; the title below
        // carries the meaning.
        Image(
            painter = painterResource(id = model.errorTitleDrawable),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
        )
        // The gaps come from the design spacing scale: small_2 after the icon, extraSmall between
        // title and body, medium_2 before the buttons and small_1 between them.
        Spacer(modifier = Modifier.height(ZestSpacing.small_2))
        // Title and body are centred as text as well as items, so wrapped lines stay centred too.
        Text(text = model.title, style = ZestTextStyle.headlineMedium, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))
        Text(text = model.modalBody, style = ZestTextStyle.bodyMediumRegular, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(ZestSpacing.medium_2))
        // Both buttons fill the width and carry their own test tags, so tests can press confirm
        // and cancel separately.
        ZestPrimaryButton(
            text = model.progressButton,
            onClick = onConfirmButtonClick,
            modifier = Modifier.fillMaxWidth(),
            testTag = ButtonTestTags("DeletePaymentTokenConfirm"),
        )
        Spacer(modifier = Modifier.height(ZestSpacing.small_1))
        ZestSecondaryButton(
            text = model.cancelButton,
            onClick = onCancelButtonClick,
            modifier = Modifier.fillMaxWidth(),
            testTag = ButtonTestTags("DeletePaymentTokenCancel"),
        )
    }
}
