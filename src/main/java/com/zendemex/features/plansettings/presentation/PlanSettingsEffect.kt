package com.zendemex.features.plansettings.presentation

import com.zendemex.navigation.Route
import com.zendemex.support.mvi.Effect

/**
 * One-off things the plan settings screen does.
 */
sealed class PlanSettingsEffect : Effect {
    data class LoadUrl(val url: String, val accessToken: String) : PlanSettingsEffect()
    data object ReloadPage : PlanSettingsEffect()

    /** Leaves plan settings for [route] (the plan was changed, so the screen closes with a result). */
    data class Navigate(val route: Route) : PlanSettingsEffect()
}
