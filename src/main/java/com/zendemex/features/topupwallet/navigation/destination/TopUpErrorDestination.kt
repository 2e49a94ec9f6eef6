/*
 * Singleton navigation destination for the top-up error step; its Unit parameter type means
 * callers pass no arguments.
 */
package com.zendemex.features.topupwallet.navigation.destination

import androidx.compose.runtime.Composable
import com.zendemex.navigation.compose.DefaultDestination
import com.zendemex.navigation.compose.Destination

object TopUpErrorDestination : DefaultDestination<Unit>() {

    /**
     * No other top-up destination shown uses this name.
     */
    override val name: String = "topUpError"

    override val container: Destination.Container = Destination.Container.Screen

    @Composable
    override fun Content(params: Unit) {
    }
}
