/*
 * Hilt bindings for the impossible-to-miss feature. Navigation is installed app-wide and adds two
 * route navigators to the shared set of RouteNavigator<out Route>: one opens the check-in activity
 * and one opens the dialer. Stores is installed per view model and builds each screen's store as a
 * BaseStore from its EMPTY state, its reducer and its middleware delegate. None of the providers
 * is scoped, so Dagger calls them on each injection and every store holder gets a store of its
 * own.
 */
package com.zendemex.features.impossibletomiss.shared.di

import com.zendemex.features.impossibletomiss.errorflow.ui.ErrorFlowScreenReducer
import com.zendemex.features.impossibletomiss.errorflow.ui.middleware.ErrorFlowMiddlewareDelegate
import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenEvent
import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenState
import com.zendemex.features.impossibletomiss.initialoptions.ui.InitialOptionsScreenReducer
import com.zendemex.features.impossibletomiss.initialoptions.ui.middleware.InitialOptionsMiddlewareDelegate
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenEvent
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenState
import com.zendemex.features.impossibletomiss.negativeflow.ui.NegativeFlowScreenReducer
import com.zendemex.features.impossibletomiss.negativeflow.ui.middleware.NegativeFlowMiddlewareDelegate
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenEvent
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenState
import com.zendemex.features.impossibletomiss.shared.navigation.CallCustomerCareRouteNavigator
import com.zendemex.features.impossibletomiss.shared.navigation.ImpossibleToMissRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.support.tea.store.Store
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The impossible-to-miss and customer-care call routes, and a new store of each of its screens per store holder. */
object ImpossibleToMissModule {

    @InstallIn(SingletonComponent::class)
    @Module
    object Navigation {
        @Provides
        @IntoSet
        fun provideImpossibleToMissRouteNavigator(): RouteNavigator<out Route> = ImpossibleToMissRouteNavigator()

        @Provides
        @IntoSet
        fun provideCallCustomerCareRouteNavigator(): RouteNavigator<out Route> = CallCustomerCareRouteNavigator()
    }

    @InstallIn(ViewModelComponent::class)
    @Module
    object Stores {
        /**
         * The initial-options reducer is built here with no arguments, while the other two
         * reducers are injected.
         */
        @Provides
        fun provideInitialOptionsScreenStore(
            middlewareDelegate: InitialOptionsMiddlewareDelegate,
        ): Store<InitialOptionsScreenEvent, InitialOptionsScreenState> =
            BaseStore(InitialOptionsScreenState.EMPTY, InitialOptionsScreenReducer(), middlewareDelegate)

        /**
         * This one provider serves the delivery, ingredients and other store holders. Their stores
         * start alike and differ only through the option in their Init event.
         */
        @Provides
        fun provideNegativeFlowScreenStore(
            reducer: NegativeFlowScreenReducer,
            middlewareDelegate: NegativeFlowMiddlewareDelegate,
        ): Store<NegativeFlowScreenEvent, NegativeFlowScreenState> = BaseStore(NegativeFlowScreenState.EMPTY, reducer, middlewareDelegate)

        @Provides
        fun provideErrorFlowScreenStore(
            reducer: ErrorFlowScreenReducer,
            middlewareDelegate: ErrorFlowMiddlewareDelegate,
        ): Store<ErrorFlowScreenEvent, ErrorFlowScreenState> = BaseStore(ErrorFlowScreenState.EMPTY, reducer, middlewareDelegate)
    }
}
