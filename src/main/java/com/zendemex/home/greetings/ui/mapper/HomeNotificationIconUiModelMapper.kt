/*
 * Turns the inbox-icon flag and the tab badge configuration into the notification icon model.
 */
package com.zendemex.home.greetings.ui.mapper

import com.zendemex.core.tabbadge.TabBadgeConfiguration
import com.zendemex.home.greetings.api.HomeNotificationIconUiModel

class HomeNotificationIconUiModelMapper {

    fun apply(
        shouldShowIcon: Boolean,
        model: TabBadgeConfiguration
    ): HomeNotificationIconUiModel {
        return if (shouldShowIcon) {
            // The Boolean passed to Available is true only for
            // TabBadgeConfiguration.Available.Default; every other configuration gives false.
            HomeNotificationIconUiModel.Available(model is TabBadgeConfiguration.Available.Default)
        } else {
            HomeNotificationIconUiModel.NotAvailable
        }
    }
}
