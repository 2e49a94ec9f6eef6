/*
 * Holds the slider screen state: the subscription id, what to render, whether to dismiss, and a
 * pending navigation that is either Idle or a move to Hello Friends carrying string deeplink data.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.ui.model

data class HelloShareSliderState(
    val subscriptionId: String,
    val uiModel: HelloShareSliderUiModel,
    val dismiss: Boolean,
    val navigationAction: NavigationAction
) {

    sealed interface NavigationAction {
        data class NavigateToHelloFriends(
            val deeplinkData: Map<String, String>,
        ) : NavigationAction

        data object Idle : NavigationAction
    }

    companion object {
        /**
         * Starting state: empty id, the empty UI model, not dismissing, and no navigation pending.
         */
        val EMPTY = HelloShareSliderState(
            subscriptionId = "",
            uiModel = HelloShareSliderUiModel.EMPTY,
            dismiss = false,
            navigationAction = NavigationAction.Idle
        )
    }
}
