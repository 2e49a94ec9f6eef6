package com.zendemex.features.legacy.features.home.di

import com.zendemex.home.config.api.mapper.BannerDomainMapper
import com.zendemex.home.config.api.mapper.HeaderDomainMapper
import com.zendemex.home.config.domain.mapper.DefaultBannerDomainMapper
import com.zendemex.home.config.domain.mapper.DefaultHeaderDomainMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The home configuration's banner and header mappers, which the home's segment mapper (and, through
 * the first non-actionable delivery's eligibility, my deliveries) reads.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object HomeModule {

    @Provides
    fun provideBannerDomainMapper(): BannerDomainMapper = DefaultBannerDomainMapper()

    @Provides
    fun provideHeaderDomainMapper(): HeaderDomainMapper = DefaultHeaderDomainMapper()
}
