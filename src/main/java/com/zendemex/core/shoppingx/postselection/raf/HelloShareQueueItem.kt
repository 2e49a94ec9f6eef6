/*
 * Drawer queue item that asks the feature for the slider and, if it is not empty, navigates to the
 * slider route. Its Boolean result tells the queue whether this item handled the drawer.
 */
package com.zendemex.core.shoppingx.postselection.raf

import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel
import com.zendemex.core.shoppingx.postselection.DrawerFeatureQueueItem
import com.zendemex.core.shoppingx.postselection.DrawerQueueItemPriority
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.HelloShareSliderRoute

internal class HelloShareQueueItem(
    private val helloShareFeature: HelloShareFeature,
    private val routeCoordinator: RouteCoordinator,
) : DrawerFeatureQueueItem {

    override val priority: DrawerQueueItemPriority = DrawerQueueItemPriority.RAF

    /**
     * Returns false without navigating when the slider is EMPTY, which also covers failures, since
     * the feature then returns its defaults.
     */
    override suspend fun handleDrawer(weekId: String): Boolean {
        val (subscriptionId, helloShareSliderUiModel) = helloShareFeature()
        return when (helloShareSliderUiModel) {
            // The when compares by equality against EMPTY, so any other model leads to navigation.
            HelloShareSliderUiModel.EMPTY -> false
            else -> {
                routeCoordinator.navigateTo(
                    HelloShareSliderRoute(
                        subscriptionId,
                        helloShareSliderUiModel.description,
                        helloShareSliderUiModel.buttonText,
                        helloShareSliderUiModel.isFreebieIntoHelloShare,
                        helloShareSliderUiModel.poster,
                    ),
                )
                true
            }
        }
    }
}
