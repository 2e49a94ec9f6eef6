package com.zendemex.features.pausesurvey.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.features.pausesurvey.ui.PauseSurveyDialogFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.PauseSurveyRoute

/**
 * Opens the pause survey of the route's week while the configuration's pause survey switch is on.
 */
class PauseSurveyRouteNavigator(
    private val configurationRepository: ConfigurationRepository,
) : FragmentRouteNavigator<PauseSurveyRoute> {
    override fun navigate(route: PauseSurveyRoute, fragmentManager: FragmentManager) {
        if (configurationRepository.getConfiguration().features.pauseSurvey2Relaunch?.enabled == true) {
            PauseSurveyDialogFragment.show(fragmentManager, route)
        }
    }
}
