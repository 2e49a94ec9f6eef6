/*
 * Registers the account-deletion feature's dependencies in Hilt's app-wide singleton component. It
 * binds the repository interface to its default implementation and builds the Retrofit API. It
 * adds the feature's route navigator to a shared set of navigators. It then builds the middleware
 * delegate by hand from five middlewares and their mappers. None of the bindings carries a scope
 * annotation, so each injection point receives a freshly built instance.
 */
package com.zendemex.features.accountdeletion.di

import com.zendemex.auth.LogoutNotifier
import com.zendemex.features.accountdeletion.data.CustomerManagementApi
import com.zendemex.features.accountdeletion.data.repository.AccountDeletionRepository
import com.zendemex.features.accountdeletion.data.repository.DefaultAccountDeletionRepository
import com.zendemex.features.accountdeletion.navigation.AccountDeletionRouteNavigator
import com.zendemex.features.accountdeletion.ui.AccountDeletionReducer
import com.zendemex.features.accountdeletion.ui.mapper.AccountDeletionDialogUiMapper
import com.zendemex.features.accountdeletion.ui.mapper.AccountDeletionMainUiModelMapper
import com.zendemex.features.accountdeletion.ui.middleware.AccountDeletionAnalyticsMiddleware
import com.zendemex.features.accountdeletion.ui.middleware.AccountDeletionMiddlewareDelegate
import com.zendemex.features.accountdeletion.ui.middleware.LoadDialogDataMiddleware
import com.zendemex.features.accountdeletion.ui.middleware.LoadSubscriptionStateMiddleware
import com.zendemex.features.accountdeletion.ui.middleware.LogoutAccountMiddleware
import com.zendemex.features.accountdeletion.ui.middleware.RequestAccountDeletionMiddleware
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class AccountDeletionModule {

    /**
     * Any request for AccountDeletionRepository is served by DefaultAccountDeletionRepository, so
     * Dagger must be able to construct that class from the graph.
     */
    @Binds
    abstract fun provideAccountDeletionRepository(repository: DefaultAccountDeletionRepository): AccountDeletionRepository

    companion object {

        /**
         * Retrofit builds the implementation of the interface from its annotations, using
         * whichever Retrofit instance the graph supplies.
         */
        @Provides
        fun providesCustomerManagementApi(retrofit: Retrofit): CustomerManagementApi =
            retrofit.create(CustomerManagementApi::class.java)

        @Provides
        @IntoSet
        fun provideAccountDeletionRouteNavigator(): RouteNavigator<out Route> = AccountDeletionRouteNavigator()

        @Provides
        internal fun provideReducer(): AccountDeletionReducer = AccountDeletionReducer()

        @Provides
        internal fun provideMiddlewareDelegate(
            @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
            stringProvider: StringProvider,
            getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
            logoutNotifier: LogoutNotifier,
            accountDeletionRepository: AccountDeletionRepository,
        ): AccountDeletionMiddlewareDelegate = AccountDeletionMiddlewareDelegate(
            analyticsMiddleware = AccountDeletionAnalyticsMiddleware(trackingEventProcessor),
            loadDialogDataMiddleware = LoadDialogDataMiddleware(AccountDeletionDialogUiMapper(stringProvider)),
            loadSubscriptionStateMiddleware = LoadSubscriptionStateMiddleware(
                AccountDeletionMainUiModelMapper(stringProvider),
                getCurrentSubscriptionUseCase,
            ),
            logoutAccountMiddleware = LogoutAccountMiddleware(logoutNotifier, stringProvider),
            requestAccountDeletionMiddleware = RequestAccountDeletionMiddleware(accountDeletionRepository),
        )
    }
}
