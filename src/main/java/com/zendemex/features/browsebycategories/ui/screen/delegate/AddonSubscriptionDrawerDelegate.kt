package com.zendemex.features.browsebycategories.ui.screen.delegate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.core.browsebycategories.widgets.shared.model.Origin
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardUiEvent
import com.zendemex.features.browsebycategories.ui.screen.delegate.base.BaseScreenActionDelegate
import com.zendemex.food.addonssubscription.AddonSubscriptionQuantityChangeFeature

class AddonSubscriptionDrawerDelegate(
    private val addonSubscriptionQuantityChangeFeature: AddonSubscriptionQuantityChangeFeature,
) : BaseScreenActionDelegate() {
    @Composable
    override fun BrowseState.ShowSkipOrUnSubscriptionDrawer(
        screen: Origin,
    ) {
        // Keyed on subscription, so the effect runs on entering composition and again each
        // time that flag changes. It does not rerun while the flag keeps the same value.
        LaunchedEffect(subscription) {
            if (addonSubscription != null && subscription) {
                addonSubscriptionQuantityChangeFeature.onQuantityChanged(
                    addonSubscription,
                    screen.name,
                )
            }
            // Sent on every run of the effect, even when nothing was forwarded because
            // addonSubscription was null or subscription was false.
            composeTeaScreen.accept(RecipeCardUiEvent.ResetSubscription)
        }
    }
}
