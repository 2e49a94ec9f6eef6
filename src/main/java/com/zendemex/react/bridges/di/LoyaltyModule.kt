/*
 * Hilt bindings for loyalty data shared with React. Two singleton SharedModulesRepository
 * instances are created with starting values, no banner and not eligible. Each is registered with
 * RepositoryRegistry as it is created, so the registry holds one only after something first
 * injects it. The two unscoped providers expose the default loyalty repositories under their API
 * interfaces.
 */
package com.zendemex.react.bridges.di

import com.zendemex.react.api.data.LoyaltyMerchBannerRepository
import com.zendemex.react.api.data.LoyaltyProgramStateRepository
import com.zendemex.react.bridges.repository.DefaultLoyaltyMerchBannerRepository
import com.zendemex.react.bridges.repository.DefaultLoyaltyProgramStateRepository
import com.galtezo.nativemodules.SharedModuleEventsPublisher
import com.galtezo.repositories.LoyaltyBannerRepositorySchema
import com.galtezo.repositories.LoyaltyBannerType
import com.galtezo.repositories.LoyaltyProgramState
import com.galtezo.repositories.LoyaltyProgramStateRepositorySchema
import com.galtezo.repositories.RepositoryName
import com.galtezo.repositories.RepositoryRegistry
import com.galtezo.repositories.SharedModulesRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlin.jvm.JvmSuppressWildcards

@Module
@InstallIn(SingletonComponent::class)
class LoyaltyModule {
    @Provides
    @Singleton
    @JvmSuppressWildcards
    fun providesLoyaltyBannerRepository(
        sharedModuleEvents: SharedModuleEventsPublisher,
        repositoryRegistry: RepositoryRegistry,
    ): SharedModulesRepository<LoyaltyBannerRepositorySchema> {
        return SharedModulesRepository.Factory.create(
            repositoryName = RepositoryName.LoyaltyBanner,
            initialData = LoyaltyBannerRepositorySchema(bannerType = LoyaltyBannerType.NoBanner),
            eventsPublisher = sharedModuleEvents,
            serializer = LoyaltyBannerRepositorySchema.serializer(),
        ).apply {
            // Registration sits inside apply, so it runs once, when @Singleton first creates the
            // repository. Without @Singleton, each injection would create and register another
            // repository.
            repositoryRegistry.registerRepository(this)
        }
    }

    @Provides
    @Singleton
    @JvmSuppressWildcards
    fun providesLoyaltyProgramStateRepository(
        sharedModuleEvents: SharedModuleEventsPublisher,
        repositoryRegistry: RepositoryRegistry,
    ): SharedModulesRepository<LoyaltyProgramStateRepositorySchema> {
        return SharedModulesRepository.Factory.create(
            repositoryName = RepositoryName.LoyaltyProgramState,
            initialData = LoyaltyProgramStateRepositorySchema(loyaltyProgramState = LoyaltyProgramState.NotEligible),
            eventsPublisher = sharedModuleEvents,
            serializer = LoyaltyProgramStateRepositorySchema.serializer(),
        ).apply {
            repositoryRegistry.registerRepository(this)
        }
    }

    /**
     * No scope is applied here, so any scoping comes from the injected default implementation
     * itself.
     */
    @Provides
    fun provideLoyaltyMerchBannerRepository(
        defaultLoyaltyMerchBannerRepository: DefaultLoyaltyMerchBannerRepository,
    ): LoyaltyMerchBannerRepository {
        return defaultLoyaltyMerchBannerRepository
    }

    /**
     * Binds the default implementation to LoyaltyProgramStateRepository in the same way.
     */
    @Provides
    fun provideLoyaltyProgramStateRepository(
        defaultLoyaltyProgramStateRepository: DefaultLoyaltyProgramStateRepository,
    ): LoyaltyProgramStateRepository {
        return defaultLoyaltyProgramStateRepository
    }
}
