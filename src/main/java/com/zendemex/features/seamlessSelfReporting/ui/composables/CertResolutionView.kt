/*
 * The final self-reporting screen, laid out as one column centred both ways over the whole screen:
 * the icon, the title, the description, then a full-width button. It keeps no state; onClick is
 * its only output.
 */
package com.zendemex.features.seamlessSelfReporting.ui.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/** The end of self reporting: its icon, title and description, and one call to action. */
@Composable
fun CertResolutionView(
    @DrawableRes icon: Int,
    title: String,
    description: String,
    ctaText: String,
    onClick: () -> Unit,
) {
    // fillMaxSize together with Arrangement.Center places the whole group in the vertical middle,
    // with medium_1 padding on every side.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(ZestSpacing.medium_1),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description makes screen readers skip the icon; the title below carries
        // the meaning.
        Image(painter = painterResource(icon), contentDescription = null)
        Text(
            text = title,
            modifier = Modifier.padding(top = ZestSpacing.medium_1),
            style = ZestTextStyle.headlineMedium,
            textAlign = TextAlign.Center,
        )
        // The description sits closer under the title (small_2) than the title does under the icon
        // (medium_1).
        Text(
            text = description,
            modifier = Modifier.padding(top = ZestSpacing.small_2),
            style = ZestTextStyle.bodyMediumRegular,
            textAlign = TextAlign.Center,
        )
        // The larger medium_2 gap sets the call to action apart from the texts above it.
        ZestButton(
            text = ctaText,
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ZestSpacing.medium_2),
        )
    }
}
