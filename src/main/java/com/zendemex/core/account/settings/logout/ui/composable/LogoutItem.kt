/*
 * Draws the logout button as a full-width tertiary button using the negative colour preset, on the
 * alternative page background. The button switches to its Loading state while isLoading is true.
 */
package com.zendemex.core.account.settings.logout.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor

@Composable
internal fun LogoutItem(
    logoutButtonTitle: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    // The caller's modifier goes on the outer Box. The button builds its own modifier from a fresh
    // Modifier, so it always fills the Box width with small top padding.
    Box(
        modifier = modifier.background(color = ZestAliasColor.pageBackgroundAlternative),
        contentAlignment = Alignment.TopStart
    ) {
        ZestTertiaryButton(
            text = logoutButtonTitle,
            onClick = {
                if (!isLoading) {
                    // This line runs only when isLoading is false. Taps made during an in-progress
                    // logout never call onClick again, whatever the button does with clicks in its
                    // Loading state.
                    onClick()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ZestSpacing.small_2),
            buttonState = if (isLoading) ZestButtonState.Loading else ZestButtonState.Enabled,
            colors = ZestButtonDefaults.ColorPresets.tertiaryNegative,
            testTags = ButtonTestTags("logoutButton")
        )
    }
}
