/*
 * Provides the orders API and a singleton order repository with its own in-memory cache, and adds
 * that repository to the asynchronous logout set.
 */
package com.zendemex.data.orders.di

import com.zendemex.data.orders.DefaultOrderRepository
import com.zendemex.data.orders.datasource.MemoryOrderDataSource
import com.zendemex.data.orders.datasource.OrderApi
import com.zendemex.domain.orders.repository.OrderRepository
import com.zendemex.storage.cache.MapCache
import com.zendemex.usecase.repository.LogoutBehaviour
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit
import javax.inject.Singleton

/** The customer's orders; logout clears them. */
@Module
@InstallIn(SingletonComponent::class)
object OrderModule {

    @Provides
    fun provideOrderApi(retrofit: Retrofit): OrderApi = retrofit.create(OrderApi::class.java)

    /**
     * The cache is created here, so it lives exactly as long as the singleton repository.
     */
    @Provides
    @Singleton
    fun provideOrderRepository(api: OrderApi): OrderRepository =
        DefaultOrderRepository(api, MemoryOrderDataSource(MapCache()))

    /**
     * The same singleton is registered, so the logout set reaches the instance that holds the
     * cache.
     */
    @Provides
    @IntoSet
    fun provideOrderLogoutBehaviour(repository: OrderRepository): LogoutBehaviour.Async = repository
}
