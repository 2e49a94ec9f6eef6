/*
 * Shows a single progress indicator, centred in a padded, full-width box, while the payment
 * methods view waits.
 */
package com.zendemex.payment.token.component.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestSpacing

/** A centred spinner while the payment methods load or a request runs. */
@Composable
fun LoadingScreen() {
    // The box takes the full width, but only the spinner's height plus padding; the test tag lets
    // UI tests detect the loading state.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ZestSpacing.medium_2)
            .testTag("PaymentTokenLoading"),
        contentAlignment = Alignment.Center,
    ) {
        ZestProgressIndicator()
    }
}
