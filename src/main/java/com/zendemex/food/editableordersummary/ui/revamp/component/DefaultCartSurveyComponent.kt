/*
 * Reports a cart open by passing the fixed "Cart_App" event and the caller's activity to the user
 * insights provider's trackAndPresent, so every call sends the same event name.
 */
package com.zendemex.food.editableordersummary.ui.revamp.component

import androidx.fragment.app.FragmentActivity
import com.zendemex.userinsights.api.UserInsightsProvider

class DefaultCartSurveyComponent(
    private val userInsightsProvider: UserInsightsProvider
) : CartSurveyComponent {

    override fun trackOpen(activity: FragmentActivity) {
        userInsightsProvider.trackAndPresent(
            event = "Cart_App",
            activity = activity,
        )
    }
}
