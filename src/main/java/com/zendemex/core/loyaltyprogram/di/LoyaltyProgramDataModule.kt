/*
 * Wires the data layer. The remote source sits over a Retrofit-built API, a single memory source
 * is shared, and the repository combines the two with the cache mappers. That one repository
 * instance is exposed both as LoyaltyProgramRepository and as a member of the LogoutBehaviour.Sync
 * set.
 */
package com.zendemex.core.loyaltyprogram.di

import com.zendemex.core.loyaltyprogram.data.DefaultLoyaltyProgramRepository
import com.zendemex.core.loyaltyprogram.data.api.LoyaltyProgramApi
import com.zendemex.core.loyaltyprogram.data.datasource.MemoryLoyaltyProgramDataSource
import com.zendemex.core.loyaltyprogram.data.datasource.RemoteLoyaltyProgramDataSource
import com.zendemex.core.loyaltyprogram.data.mapper.EnrollmentCacheMapper
import com.zendemex.core.loyaltyprogram.data.mapper.ProgramCacheMapper
import com.zendemex.core.loyaltyprogram.domain.LoyaltyProgramRepository
import com.zendemex.storage.cache.MapCache
import com.zendemex.usecase.repository.LogoutBehaviour
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The program repository: one per app, holding the session's program and enrollment until logout.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class LoyaltyProgramDataModule {

    /**
     * Unscoped, so each injection calls retrofit.create and builds a new remote source.
     */
    @Provides
    fun providesRemoteDataSource(retrofit: Retrofit): RemoteLoyaltyProgramDataSource =
        RemoteLoyaltyProgramDataSource(retrofit.create(LoyaltyProgramApi::class.java))

    /**
     * Singleton, so every injection point shares one MapCache instead of each getting a new, empty
     * one.
     */
    @Provides
    @Singleton
    fun providesMemoryDataSource(): MemoryLoyaltyProgramDataSource = MemoryLoyaltyProgramDataSource(MapCache())

    /**
     * The repository is the singleton that the two bindings below hand out, so the interface and
     * the logout set reach the same instance and its memory source.
     */
    @Provides
    @Singleton
    fun providesDefaultRepository(
        memoryDataSource: MemoryLoyaltyProgramDataSource,
        remoteDataSource: RemoteLoyaltyProgramDataSource,
        programCacheMapper: ProgramCacheMapper,
        enrollmentCacheMapper: EnrollmentCacheMapper,
    ): DefaultLoyaltyProgramRepository =
        DefaultLoyaltyProgramRepository(memoryDataSource, remoteDataSource, programCacheMapper, enrollmentCacheMapper)

    @Provides
    fun providesRepository(repository: DefaultLoyaltyProgramRepository): LoyaltyProgramRepository = repository

    /**
     * Adds the singleton repository to the multibound set of LogoutBehaviour.Sync, so whatever
     * consumes that set reaches the same instance that holds the cached program and enrollment.
     */
    @Provides
    @IntoSet
    fun providesLogoutBehaviour(repository: DefaultLoyaltyProgramRepository): LogoutBehaviour.Sync = repository
}
