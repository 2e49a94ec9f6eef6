/*
 * Draws two non-list states of the payment methods drawer with the design system components. The
 * error drawer shows a declined icon, the error title and message centred, and a full-width button
 * that calls onButtonClick. The progress drawer is a centred medium spinner. Both fill the width
 * on the default page background and carry test tags that UI tests can find them by.
 */
package com.zendemex.features.paymentmethods.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.paymentmethods.R
import com.zendemex.features.paymentmethods.ui.model.PaymentMethodsErrorUiModel

/** Adding a payment method failed: the reason and a button back to the list of methods. */
@Composable
fun PaymentMethodsErrorDrawer(
    errorUiModel: PaymentMethodsErrorUiModel,
    onButtonClick: () -> Unit,
) {
    // Children stack from the top and are centred horizontally, and the test tag identifies the
    // error drawer in UI tests.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ZestAliasColor.pageBackgroundDefault)
            .padding(horizontal = ZestSpacing.small2, vertical = ZestSpacing.large1)
            .testTag("PAYMENT_METHODS_ERROR"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null, so accessibility services treat the icon as decorative.
        Image(painter = painterResource(id = R.drawable.ic_payment_status_declined), contentDescription = null)
        Text(
            text = errorUiModel.title,
            modifier = Modifier.padding(top = ZestSpacing.small2),
            style = ZestTextStyle.headlineMedium,
            textAlign = TextAlign.Center,
        )
        // The message sits closer to the title than the title does to the icon, using extraSmall
        // top padding against small2.
        Text(
            text = errorUiModel.message,
            modifier = Modifier.padding(top = ZestSpacing.extraSmall),
            style = ZestTextStyle.bodyMediumRegular,
            textAlign = TextAlign.Center,
        )
        // The button has its own test tag and spans the full width, separated from the message by
        // medium2 padding.
        ZestPrimaryButton(
            text = errorUiModel.buttonText,
            onClick = onButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ZestSpacing.medium2)
                .testTag("PAYMENT_METHODS_ERROR_CTA"),
        )
    }
}

/** The drawer while a payment method loads or is sent. */
@Composable
fun PaymentProgressBar() {
    // The large3 vertical padding gives the drawer some height while only the spinner is in it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ZestAliasColor.pageBackgroundDefault)
            .padding(vertical = ZestSpacing.large3)
            .testTag("PAYMENT_METHODS_PROGRESS"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ZestProgressIndicator(size = ProgressSize.Medium)
    }
}
