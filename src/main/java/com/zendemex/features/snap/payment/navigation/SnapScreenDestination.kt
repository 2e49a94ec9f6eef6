package com.zendemex.features.snap.payment.navigation

import androidx.compose.runtime.Composable

import com.zendemex.navigation.compose.DefaultDestination
import com.zendemex.navigation.compose.Destination

/**
 * Screen [Destination] identified by [name] that renders no content of its own.
 */
class SnapScreenDestination(
    override val name: String
) : DefaultDestination<Unit>() {
    /**
     * Hosted as a screen container even though Content draws nothing; params is Unit, so no
     * arguments are passed.
     */
    override val container: Destination.Container = Destination.Container.Screen

    @Composable
    override fun Content(params: Unit) {
        // Renders nothing.
    }
}
