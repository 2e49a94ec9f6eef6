package com.zendemex.core.homedeliveries.di

import com.zendemex.deliveries.api.DeliveryListProvider
import com.zendemex.homedeliveries.HomeDeliveriesProvider
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The weeks the home's delivery cards are built from, and the cards, for code outside the Hilt graph
 * (EntryPointAccessors.fromApplication): until the home screen collects its cards, this is how they are reached.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface HomeDeliveriesEntryPoint {
    fun deliveryListProvider(): DeliveryListProvider

    fun homeDeliveriesProvider(): HomeDeliveriesProvider
}
