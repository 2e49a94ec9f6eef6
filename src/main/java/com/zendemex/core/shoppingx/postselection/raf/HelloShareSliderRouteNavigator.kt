/*
 * Rebuilds a slider UI model from a route and shows it as a bottom sheet on the given fragment
 * manager, passing the subscription id alongside.
 */
package com.zendemex.core.shoppingx.postselection.raf

import androidx.fragment.app.FragmentManager
import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel
import com.zendemex.core.hellofriends.mealchoiceslider.ui.view.HelloShareBottomSheetFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.HelloShareSliderRoute

class HelloShareSliderRouteNavigator : FragmentRouteNavigator<HelloShareSliderRoute> {

    override fun navigate(route: HelloShareSliderRoute, fragmentManager: FragmentManager) {
        // Positional arguments run poster, description, button text, then freebie flag, so this
        // order must match the model's constructor.
        val helloShareSliderUiModel =
            HelloShareSliderUiModel(
                route.sliderPosterResource,
                route.sliderDescription,
                route.sliderButtonText,
                route.isFreebieIntoHelloShare,
            )

        HelloShareBottomSheetFragment.show(
            fragmentManager = fragmentManager,
            subscriptionId = route.subscriptionId,
            uiModel = helloShareSliderUiModel,
        )
    }
}
