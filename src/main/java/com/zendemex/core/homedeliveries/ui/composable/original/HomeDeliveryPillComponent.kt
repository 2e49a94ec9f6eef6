/*
 * Shows one pill on the home delivery screen: the loyalty pill when it takes up space, otherwise
 * the wallet pill. Both come from injected providers and get the same padding, week id and
 * subscription id. The loyalty helper measures its own rendered height and returns whether it is
 * visible, and that result decides whether the wallet pill is composed after it.
 */
package com.zendemex.core.homedeliveries.ui.composable.original

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.zendemex.core.customerwallet.api.WalletPillComposableProvider
import com.zendemex.core.customerwallet.api.domain.model.WalletPillSource
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillParams
import com.zendemex.core.loyaltyprogram.pill.api.Source
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.menu.api.WeekId

@Composable
fun HomeDeliveryPillComponent(
    loyaltyPillComposableProvider: LoyaltyPillComposableProvider,
    walletPillComposableProvider: WalletPillComposableProvider,
    weekId: String,
    subscriptionId: String
) {
    val modifier = Modifier.padding(
        horizontal = ZestSpacing.small2,
        vertical = ZestSpacing.extraExtraSmall
    )

    // If loyalty pill is not visible, show the wallet pill
    if (!loyaltyPillComponent(loyaltyPillComposableProvider, weekId, subscriptionId, modifier)) {
        WalletPillComponent(walletPillComposableProvider, weekId, subscriptionId, modifier)
    }
}

@Composable
private fun loyaltyPillComponent(
    loyaltyPillComposableProvider: LoyaltyPillComposableProvider,
    weekId: String,
    subscriptionId: String,
    modifier: Modifier = Modifier
): Boolean {
    // Remembered without keys, so the flag persists across recompositions; it starts false, so on
    // the first composition the function reports no content and the wallet pill is composed as
    // well until layout has run.
    val hasContent = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(ZestCornerRadius.medium)

    // Layout writes the measured height into state that is read on return, so a change triggers
    // recomposition: a height above zero, such as 40 px, drops the wallet pill, and a height of 0
    // brings it back.
    loyaltyPillComposableProvider.ProvideLoyaltyPill(
        shape = shape,
        modifier = modifier.onGloballyPositioned { coords ->
            hasContent.value = coords.size.height > 0
        },
        params = LoyaltyPillParams(
            weekId = WeekId(id = weekId, subscriptionId = subscriptionId),
            isAnimated = false,
            source = Source.HOME
        )
    )

    return hasContent.value
}

@Composable
private fun WalletPillComponent(
    walletPillComposableProvider: WalletPillComposableProvider,
    weekId: String,
    subscriptionId: String,
    modifier: Modifier = Modifier,
) {
    walletPillComposableProvider.ProvideComposable(
        modifier = modifier,
        weekId = weekId,
        subscriptionId = subscriptionId,
        source = WalletPillSource.HOME
    )
}
