/*
 * Renders the guest header from texts built elsewhere; it holds no state and only forwards the
 * button tap.
 */
package com.zendemex.core.account.settings.profileheader.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/** A guest's header: [title] and a button that signs in. */
@Composable
fun GuestProfileHeader(
    title: String,
    buttonText: String,
    onLoginClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small_2),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
    ) {
        // Uses the same headline style as the signed-in name.
        Text(text = title, style = ZestTextStyle.headlineSmall)
        // Full width; a tap is passed straight to onLoginClick.
        ZestPrimaryButton(text = buttonText, modifier = Modifier.fillMaxWidth(), onClick = onLoginClick)
    }
}
