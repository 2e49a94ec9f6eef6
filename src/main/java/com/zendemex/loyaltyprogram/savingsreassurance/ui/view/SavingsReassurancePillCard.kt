/*
 * Wraps content in a full-width static card with no elevation. Only the top-start and bottom-end
 * corners are rounded, which gives the outline shared by the loaded and loading pills.
 */
package com.zendemex.loyaltyprogram.savingsreassurance.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.global.ZestGlobalCornerRadius

@Composable
internal fun SavingsReassurancePillCard(
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so every caller gets a full-width card.
    ZestStaticCard(
        modifier = modifier.fillMaxWidth(),
        style = CardStyle.Elevated(elevation = ZestElevation.none),
        backgroundColor = backgroundColor,
        shape = RoundedCornerShape(
            topStart = ZestGlobalCornerRadius.extraLarge,
            bottomEnd = ZestGlobalCornerRadius.extraLarge,
        ),
        content = content
    )
}
