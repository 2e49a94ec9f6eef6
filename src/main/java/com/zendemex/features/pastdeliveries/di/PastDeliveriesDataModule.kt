/*
 * Binds the past deliveries data layer for the whole app: the Retrofit API, a single repository
 * instance and the use cases built on top of it. The repository is scoped as a singleton because
 * it keeps loaded pages in memory. The use cases are unscoped, but each one created receives that
 * same repository, so a rating sent through the update use case reaches pages loaded through the
 * get use case.
 */
package com.zendemex.features.pastdeliveries.di

import com.zendemex.country.api.CountryProvider
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.features.pastdeliveries.DefaultRedirectToPastDeliveriesFlagState
import com.zendemex.features.pastdeliveries.data.DefaultPastDeliveriesRepository
import com.zendemex.features.pastdeliveries.data.PastDeliveriesApi
import com.zendemex.features.pastdeliveries.domain.DefaultGetPastDeliveriesUseCase
import com.zendemex.features.pastdeliveries.domain.DefaultUpdatePastDeliveriesRateAndReviewUseCase
import com.zendemex.food.pastdeliveries.api.RedirectToPastDeliveriesFlagState
import com.zendemex.food.pastdeliveries.api.domain.repository.PastDeliveriesRepository
import com.zendemex.food.pastdeliveries.api.domain.usecase.GetPastDeliveriesUseCase
import com.zendemex.food.pastdeliveries.api.domain.usecase.UpdatePastDeliveriesRateAndReviewUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The past deliveries' data: the backend's pages of delivered weeks (kept once loaded, so a new
 * rating shows in them), the use cases other features read them through, and the experiment that
 * redirects past weeks to past deliveries.
 */
@Module
@InstallIn(SingletonComponent::class)
class PastDeliveriesDataModule {

    /**
     * Unscoped, so each injection asks Retrofit for a new proxy; the repository is created once
     * and therefore holds only one of them.
     */
    @Provides
    fun providePastDeliveriesApi(retrofit: Retrofit): PastDeliveriesApi = retrofit.create(PastDeliveriesApi::class.java)

    /**
     * The singleton scope matters: a second repository would hold its own pages map, and ratings
     * sent through it would not appear in pages that other screens are showing.
     */
    @Provides
    @Singleton
    fun providePastDeliveriesRepository(api: PastDeliveriesApi): PastDeliveriesRepository = DefaultPastDeliveriesRepository(api)

    /**
     * Combines the country provider with the shared repository; a new use case is created on every
     * injection.
     */
    @Provides
    fun provideGetPastDeliveriesUseCase(
        countryProvider: CountryProvider,
        pastDeliveriesRepository: PastDeliveriesRepository,
    ): GetPastDeliveriesUseCase = DefaultGetPastDeliveriesUseCase(countryProvider, pastDeliveriesRepository)

    @Provides
    fun provideUpdatePastDeliveriesRateAndReviewUseCase(
        pastDeliveriesRepository: PastDeliveriesRepository,
    ): UpdatePastDeliveriesRateAndReviewUseCase = DefaultUpdatePastDeliveriesRateAndReviewUseCase(pastDeliveriesRepository)

    /**
     * The redirect experiment's flag is built from the experimentation provider and the customer
     * user provider, anew on each injection.
     */
    @Provides
    fun provideRedirectToPastDeliveriesFlagState(
        experimentationProvider: ExperimentationProvider,
        userProvider: CustomerExperimentationUserProvider,
    ): RedirectToPastDeliveriesFlagState = DefaultRedirectToPastDeliveriesFlagState(experimentationProvider, userProvider)
}
