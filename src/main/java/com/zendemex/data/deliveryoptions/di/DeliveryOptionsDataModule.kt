/*
 * Binds the domain interface to the injectable repository and creates the Retrofit API it needs;
 * the binding is unscoped, so each injection may get a new repository.
 */
package com.zendemex.data.deliveryoptions.di

import com.zendemex.data.deliveryoptions.DefaultDeliveryDatesOptionsRepository
import com.zendemex.data.deliveryoptions.DeliveryOptionsApi
import com.zendemex.domain.delivery.options.DeliveryDatesOptionsRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * The delivery days and slots a subscription's box can move to, from the backend.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class DeliveryOptionsDataModule {

    @Binds
    abstract fun bindDeliveryDatesOptionsRepository(
        repository: DefaultDeliveryDatesOptionsRepository,
    ): DeliveryDatesOptionsRepository

    companion object {

        @Provides
        fun provideDeliveryOptionsApi(retrofit: Retrofit): DeliveryOptionsApi = retrofit.create(DeliveryOptionsApi::class.java)
    }
}
