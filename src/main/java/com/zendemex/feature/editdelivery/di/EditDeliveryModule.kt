/*
 * Adds the edit-delivery route navigator to the app's set of route navigators and binds the
 * onboarding repository interface to its default class.
 */
package com.zendemex.feature.editdelivery.di

import com.zendemex.domain.customeronboarding.CustomerOnboardingRepository
import com.zendemex.domain.customeronboarding.DefaultCustomerOnboardingRepository
import com.zendemex.feature.editdelivery.navigation.EditDeliveryRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The edit-delivery sheet's route and the onboarding steps it records.
 */
@InstallIn(SingletonComponent::class)
@Module
abstract class EditDeliveryModule {

    @Binds
    abstract fun bindCustomerOnboardingRepository(repository: DefaultCustomerOnboardingRepository): CustomerOnboardingRepository

    companion object {
        @Provides
        @IntoSet
        fun provideEditDeliveryRouteNavigator(): RouteNavigator<out Route> = EditDeliveryRouteNavigator()
    }
}
