/*
 * Binds CountryProvider to DefaultCountryProvider in the singleton component, so every injected
 * provider is that one preferences-backed instance.
 */
package com.zendemex.country.di

import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.DefaultCountryProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the country provider.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class CountryModule {
    @Binds
    abstract fun bindCountryProvider(provider: DefaultCountryProvider): CountryProvider
}
