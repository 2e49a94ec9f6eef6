/*
 * Wires navigation bar dependencies into the app-wide Hilt graph. It binds the default
 * discard-confirmation listener to its interface and builds the shared modules repository for the
 * navigation bar. That repository is created with a schema whose initial value is 0.0, uses the
 * shared module event publisher and the schema's own serializer, and is registered with the
 * registry before it is handed out.
 */
package com.zendemex.react.bridges.di

import com.zendemex.react.api.ShowReactNativeDiscardConfirmationListener
import com.zendemex.react.bridges.navigatonbar.DefaultShowReactNativeDiscardConfirmationListener
import com.galtezo.nativemodules.SharedModuleEventsPublisher
import com.galtezo.repositories.NavigationBarRepositorySchema
import com.galtezo.repositories.RepositoryName
import com.galtezo.repositories.RepositoryRegistry
import com.galtezo.repositories.SharedModulesRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ReactNavBarRepositoryModule {

    @Binds
    abstract fun provideShowReactNativeDiscardConfirmationListener(impl: DefaultShowReactNativeDiscardConfirmationListener): ShowReactNativeDiscardConfirmationListener

    companion object {
        /**
         * This provider has no scope annotation, so Dagger runs it again for each injection
         * request, creating and registering a fresh repository every time.
         */
        @Provides
        fun provideNavBarSharedModulesRepository(
            sharedModulesEvents: SharedModuleEventsPublisher,
            repositoryRegistry: RepositoryRegistry
        ): SharedModulesRepository<NavigationBarRepositorySchema> {
            val sharedModuleRepository = SharedModulesRepository.Factory.create(
                RepositoryName.NavigationBar,
                NavigationBarRepositorySchema(0.0),
                sharedModulesEvents,
                NavigationBarRepositorySchema.serializer()
            )

            // Registration happens before the return, so any consumer that receives the repository
            // can rely on the registry already knowing it.
            repositoryRegistry.registerRepository(sharedModuleRepository)
            return sharedModuleRepository
        }
    }
}
