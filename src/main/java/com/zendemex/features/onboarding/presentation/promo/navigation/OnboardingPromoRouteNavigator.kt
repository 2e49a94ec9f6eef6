/*
 * Opens the onboarding promo bottom sheet for a route. Every route field, including both
 * callbacks, is copied into an OnboardingPromoUiModel and handed to the dialog's factory method.
 * The dialog is then shown on the given fragment manager.
 */
package com.zendemex.features.onboarding.presentation.promo.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.onboarding.presentation.promo.OnboardingPromoBottomSheetDialogFragment
import com.zendemex.features.onboarding.presentation.promo.model.OnboardingPromoUiModel
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.OnboardingPromoRoute

class OnboardingPromoRouteNavigator : FragmentRouteNavigator<OnboardingPromoRoute> {
    override fun navigate(route: OnboardingPromoRoute, fragmentManager: FragmentManager) {
        val dialog = OnboardingPromoBottomSheetDialogFragment.newInstance(
            OnboardingPromoUiModel(
                title = route.title,
                message = route.message,
                image = route.image,
                positiveButton = route.positiveButton,
                negativeButton = route.negativeButton,
                deepLink = route.deepLink,
                onDiscountAccepted = route.onDiscountAccepted,
                onDiscountRejected = route.onDiscountRejected
            )
        )
        // With a null tag, the sheet cannot later be found with findFragmentByTag, and every call
        // to navigate shows a new dialog instance.
        dialog.show(fragmentManager, null)
    }
}
