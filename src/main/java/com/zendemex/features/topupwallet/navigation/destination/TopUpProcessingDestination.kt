/*
 * Singleton navigation destination for the top-up processing step; Unit parameters mean it is
 * reached without arguments.
 */
package com.zendemex.features.topupwallet.navigation.destination

import androidx.compose.runtime.Composable
import com.zendemex.navigation.compose.DefaultDestination
import com.zendemex.navigation.compose.Destination

object TopUpProcessingDestination : DefaultDestination<Unit>() {

    override val name: String = "topUpProcessing"

    /**
     * Uses the Screen container, as every other top-up destination shown does.
     */
    override val container: Destination.Container = Destination.Container.Screen

    @Composable
    override fun Content(params: Unit) {
    }
}
