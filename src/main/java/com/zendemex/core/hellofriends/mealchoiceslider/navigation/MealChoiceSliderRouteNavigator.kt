/*
 * Turns a HelloShareBottomSheetRoute into a shown bottom sheet. The route's poster, description,
 * button text and freebie flag go through the mapper to form a HelloShareSliderUiModel. That model
 * is handed, with the route's subscription id, to HelloShareBottomSheetFragment.show on the given
 * FragmentManager.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.core.hellofriends.mealchoiceslider.ui.mapper.HelloShareSliderUiModelMapper
import com.zendemex.core.hellofriends.mealchoiceslider.ui.view.HelloShareBottomSheetFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.HelloShareBottomSheetRoute

/**
 * Navigator that knows how to interpret [HelloShareBottomSheetRoute] given a [FragmentManager].
 *
 * @param uiModelMapper Mapper to convert route into [HelloShareSliderUiModel].
 */
class MealChoiceSliderRouteNavigator(
    private val uiModelMapper: HelloShareSliderUiModelMapper,
) : FragmentRouteNavigator<HelloShareBottomSheetRoute> {

    /**
     * The route's fields are copied as they are, with no string lookup, so the route must already
     * hold the text to display.
     */
    override fun navigate(route: HelloShareBottomSheetRoute, fragmentManager: FragmentManager) {
        HelloShareBottomSheetFragment.show(
            fragmentManager,
            route.subscriptionId,
            uiModelMapper.apply(
                poster = route.poster,
                description = route.description,
                buttonText = route.buttonText,
                isFreebieIntoHelloShare = route.isFreebieIntoHelloShare
            )
        )
    }
}
