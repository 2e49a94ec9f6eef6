/*
 * Supplies the React Native profile's initial props factory and its eight click initializers to
 * view models through Hilt. No provider is scoped, so each injection gets a new instance built
 * from the arguments Hilt resolves. For the initializers shown, that means each injected copy has
 * its own coroutine scope and navigation flow, and two injections of the same initializer never
 * share the routes they emit.
 */
package com.zendemex.features.account.settings.di

import android.content.Context
import com.zendemex.account.settings.plan.settings.domain.GetEditPlanDestinationUseCase
import com.zendemex.auth.LogoutNotifier
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.endpoint.EndpointSelectionHelper
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeDebugItemsInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeEarlyAccessInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeEndpointInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeLoginInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeLogoutInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeMyRecipesInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativePersonalInfoInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativePlanSettingsInitializer
import com.zendemex.features.account.settings.ui.reactnative.model.AccountSettingsReactNativeInitialPropsFactory
import com.zendemex.react.api.UpdateHandlerFactory
import com.zendemex.endpoint.EndpointSelectedListener
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.components.ViewModelComponent
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The handlers of the React Native account tab's (ProfileStack) events, made for its view model.
 */
@Module
@InstallIn(ViewModelComponent::class)
object AccountSettingsReactNativeModule {

    /**
     * The props factory and the endpoint initializer both take an EndpointSelectionHelper.
     */
    @Provides
    fun provideInitialPropsFactory(endpointSelectionHelper: EndpointSelectionHelper) =
        AccountSettingsReactNativeInitialPropsFactory(endpointSelectionHelper)

    /**
     * Logout is the one initializer without a dispatcher; it gets the UpdateHandlerFactory and a
     * LogoutNotifier, which the endpoint initializer also receives.
     */
    @Provides
    fun provideLogoutInitializer(updateHandlerFactory: UpdateHandlerFactory, logoutNotifier: LogoutNotifier) =
        AccountSettingsReactNativeLogoutInitializer(updateHandlerFactory, logoutNotifier)

    /**
     * Login, personal info, my recipes, early access and debug items each need only the
     * dispatcher; the ones shown launch their click handling in a scope on it.
     */
    @Provides
    fun provideLoginInitializer(dispatcher: CoroutineDispatcher) = AccountSettingsReactNativeLoginInitializer(dispatcher)

    @Provides
    fun providePersonalInfoInitializer(dispatcher: CoroutineDispatcher) = AccountSettingsReactNativePersonalInfoInitializer(dispatcher)

    /**
     * Plan settings gets GetEditPlanDestinationUseCase besides the dispatcher.
     */
    @Provides
    fun providePlanSettingsInitializer(dispatcher: CoroutineDispatcher, getEditPlanDestinationUseCase: GetEditPlanDestinationUseCase) =
        AccountSettingsReactNativePlanSettingsInitializer(dispatcher, getEditPlanDestinationUseCase)

    @Provides
    fun provideMyRecipesInitializer(dispatcher: CoroutineDispatcher) = AccountSettingsReactNativeMyRecipesInitializer(dispatcher)

    @Provides
    fun provideEarlyAccessInitializer(dispatcher: CoroutineDispatcher) = AccountSettingsReactNativeEarlyAccessInitializer(dispatcher)

    @Provides
    fun provideDebugItemsInitializer(dispatcher: CoroutineDispatcher) = AccountSettingsReactNativeDebugItemsInitializer(dispatcher)

    @Provides
    fun provideEndpointInitializer(
        dispatcher: CoroutineDispatcher,
        @ApplicationContext context: Context,
        currentEndpointHelper: CurrentEndpointHelper,
        endpointSelectionHelper: EndpointSelectionHelper,
        accessTokenRepository: AccessTokenRepository,
        endpointSelectedListener: EndpointSelectedListener,
        logoutNotifier: LogoutNotifier,
    ) = AccountSettingsReactNativeEndpointInitializer(
        dispatcher,
        context,
        currentEndpointHelper,
        endpointSelectionHelper,
        accessTokenRepository,
        endpointSelectedListener,
        logoutNotifier,
    )
}
