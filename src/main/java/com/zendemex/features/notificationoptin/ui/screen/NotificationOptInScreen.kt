/*
 * Draws the notification opt-in sheet from the state it is given: a bell image, a centred title
 * and description, and a full-width primary button. The button's label comes from the state, and a
 * tap on it calls onContinueClick. The screen keeps no state of its own, so whatever texts the
 * state currently holds are drawn as they are.
 */
package com.zendemex.features.notificationoptin.ui.screen

import androidx.compose.foundation.Image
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
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.notificationoptin.R
import com.zendemex.features.notificationoptin.ui.model.NotificationOptInState

/**
 * Public test tag on the continue button, so UI tests can find it and tap it.
 */
const val TAG_NOTIFICATION_OPT_IN_CONTINUE = "TAG_NOTIFICATION_OPT_IN_CONTINUE"

/**
 * Explains why the app sends notifications before the system asks for the permission.
 */
@Composable
fun NotificationOptInScreen(state: NotificationOptInState, onContinueClick: () -> Unit) {
    // Children are centred horizontally with a fixed small_2 gap between them. Both texts also
    // fill the width and centre their lines, so long copy wraps centred instead of shrinking to
    // its own width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ZestSpacing.medium_1),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative image with no content description, so accessibility services skip it.
        Image(painter = painterResource(R.drawable.ic_notification_bell), contentDescription = null)
        Text(text = state.title, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = ZestTextStyle.headlineMedium)
        Text(text = state.description, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = ZestTextStyle.bodyMediumRegular)
        // The button fills the width like the texts above it, and the test tag is set on that same
        // modifier.
        ZestPrimaryButton(
            text = state.ctaText,
            onClick = onContinueClick,
            modifier = Modifier.fillMaxWidth().testTag(TAG_NOTIFICATION_OPT_IN_CONTINUE),
        )
    }
}
