/*
 * Singleton navigation destination listing top-up offers; it takes Unit, so navigating here
 * carries no arguments.
 */
package com.zendemex.features.topupwallet.navigation.destination

import androidx.compose.runtime.Composable
import com.zendemex.navigation.compose.DefaultDestination
import com.zendemex.navigation.compose.Destination

object TopUpOffersDestination : DefaultDestination<Unit>() {

    /**
     * Each of the six top-up destinations has its own name string.
     */
    override val name: String = "topUpOffers"

    override val container: Destination.Container = Destination.Container.Screen

    @Composable
    override fun Content(params: Unit) {
    }
}
