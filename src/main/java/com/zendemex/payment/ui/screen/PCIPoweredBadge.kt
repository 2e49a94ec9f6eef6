/*
 * Draws a centred row with a small lock icon and a localized note at the foot of the payment
 * screen. It takes no parameters and reads its text by key.
 */
package com.zendemex.payment.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.paymentscreen.R

/** The note at the foot of the payment screen that card data is handled by a PCI-certified provider. */
@Composable
internal fun PCIPoweredBadge() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ZestSpacing.medium_2),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is 16 dp and decorative, with no content description, so accessibility reads
        // only the text.
        Image(
            painter = painterResource(id = R.drawable.ic_secure_lock),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        Spacer(modifier = Modifier.width(ZestSpacing.extraSmall))
        // The text is looked up through StringProvider.Default rather than an injected provider,
        // so the composable needs no arguments.
        Text(text = StringProvider.Default.getString(PCI_BADGE_TEXT), style = ZestTextStyle.bodySmallRegular)
    }
}

/**
 * Localization key of the note, private to this file.
 */
private const val PCI_BADGE_TEXT = "paymentMethods.screen.pciBadge"
