/*
 * Hilt module in the singleton component that wires the customer subscription layer. The one
 * DefaultCustomerSubscriptionRepository class backs both CustomerSubscriptionRepository and
 * SingleSubscriptionRepository, so both interfaces resolve to that implementation. The API is
 * created from the injected Retrofit instance.
 */
package com.zendemex.subscription.di

import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.subscription.api.usecase.IsFactorProgramsSubscription
import com.zendemex.subscription.datasource.CustomerSubscriptionApi
import com.zendemex.subscription.repository.DefaultCustomerSubscriptionRepository
import com.zendemex.subscription.usecase.DefaultIsFactorProgramsSubscription
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
interface CustomerSubscriptionModule {

    @Binds
    fun provideCustomerSubscriptionRepository(repository: DefaultCustomerSubscriptionRepository): CustomerSubscriptionRepository

    /**
     * Whether this and the binding above share one instance depends on how
     * DefaultCustomerSubscriptionRepository is scoped.
     */
    @Binds
    fun bindSingleSubscriptionRepository(repository: DefaultCustomerSubscriptionRepository): SingleSubscriptionRepository

    @Binds
    fun bindIsFactorProgramsSubscription(useCase: DefaultIsFactorProgramsSubscription): IsFactorProgramsSubscription

    companion object {

        /**
         * Not scoped here, so this runs on every injection of the API.
         */
        @Provides
        fun providesCustomerSubscriptionApi(retrofit: Retrofit): CustomerSubscriptionApi {
            return retrofit.create(CustomerSubscriptionApi::class.java)
        }
    }
}
