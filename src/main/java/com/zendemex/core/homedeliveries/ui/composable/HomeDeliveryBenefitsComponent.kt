/*
 * Draws one tappable row: the message takes all the width the trailing arrow leaves, and the whole
 * row is the click target, announced as a button. The test tag lets UI tests find the row.
 */
package com.zendemex.core.homedeliveries.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.Image
import com.zendemex.core.homedeliveries.R
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The benefits line at the top of a new-style delivery card: the wallet's message for the week, which opens the
 * wallet when tapped.
 */
@Composable
internal fun HomeDeliveryBenefitsComponent(
    benefitsMessage: String,
    onBenefitsClick: () -> Unit,
) {
    // clickable comes before padding, so the vertical padding lies inside the touch area; putting
    // padding first would shrink the tap target to the text's height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onBenefitsClick)
            .padding(vertical = ZestSpacing.extraSmall)
            .testTag("TAG_HOME_DELIVERY_BENEFITS"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) makes the text fill the free space, which keeps the arrow at the row's end
        // even for short messages.
        Text(
            text = benefitsMessage,
            style = ZestTextStyle.bodySmallBold.copy(color = ZestColor.Functional.neutral800),
            modifier = Modifier.weight(1f),
        )
        // The null contentDescription makes screen readers skip the arrow and announce only the
        // row's text.
        Image(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null)
    }
}
