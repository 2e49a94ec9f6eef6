package com.zendemex.features.passwordlesslogin.finish.ui

import com.zendemex.navigation.Route
import com.zendemex.support.mvi.Effect

sealed class FinishPasswordlessLoginEffect : Effect {
    /** Continue in the app, on [route] when the link named one. */
    data class OpenNextScreen(val route: Route?) : FinishPasswordlessLoginEffect()

    object OpenErrorScreen : FinishPasswordlessLoginEffect()
}
