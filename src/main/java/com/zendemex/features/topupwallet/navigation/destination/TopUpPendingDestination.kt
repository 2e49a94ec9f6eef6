/*
 * Singleton navigation destination for the pending top-up step; the Unit parameter type means it
 * needs no arguments.
 */
package com.zendemex.features.topupwallet.navigation.destination

import androidx.compose.runtime.Composable
import com.zendemex.navigation.compose.DefaultDestination
import com.zendemex.navigation.compose.Destination

object TopUpPendingDestination : DefaultDestination<Unit>() {

    override val name: String = "topUpPending"

    override val container: Destination.Container = Destination.Container.Screen

    /**
     * Receives Unit, so nothing here depends on caller-supplied data.
     */
    @Composable
    override fun Content(params: Unit) {
    }
}
