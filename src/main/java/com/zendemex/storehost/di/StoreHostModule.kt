/*
 * Holds two modules. The app-scoped one adds the store host's screen provider to the
 * FragmentScreenProvider set and binds its tag provider. The fragment-scoped one builds
 * StoreHostViewModel. Neither module scopes its providers, so each injection constructs new
 * objects.
 */
package com.zendemex.storehost.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.api.WeekIdValidator
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryInfoUseCase
import com.zendemex.core.food.store.api.navigation.ReactStoreScreenProvider
import com.zendemex.core.food.store.api.navigation.StoreHostTagProvider
import com.zendemex.deeplink.listener.DeepLinkActionsHandler
import com.zendemex.deliveries.api.FirstDeliveryProvider
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.navigation.Screen
import com.zendemex.storehost.navigation.StoreHostScreenProvider
import com.zendemex.storehost.ui.DefaultStoreHostTagProvider
import com.zendemex.storehost.ui.StoreHostViewModel
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.tracking.ScreenNameTracker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import kotlinx.coroutines.Dispatchers

/**
 * The store tab's host: its screen (the React store or the native host, as the active-journey flag says) and
 * its tag.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object StoreHostModule {

    /**
     * Added to the FragmentScreenProvider set. The flag object itself is handed over, so the
     * choice between the React store and the native host is made inside StoreHostScreenProvider.
     */
    @Provides
    @IntoSet
    fun provideStoreHostScreenProvider(
        isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
        reactStoreScreenProvider: ReactStoreScreenProvider,
    ): FragmentScreenProvider<out Screen> = StoreHostScreenProvider(isReactActiveJourneyEnabled, reactStoreScreenProvider)

    /**
     * Unscoped, so each injection gets a new DefaultStoreHostTagProvider.
     */
    @Provides
    fun provideStoreHostTagProvider(): StoreHostTagProvider = DefaultStoreHostTagProvider()
}

/**
 * The host fragment's view model, living in the fragment's lifecycle scope; the weeks are looked up off the main
 * thread.
 */
@Module
@InstallIn(FragmentComponent::class)
internal object StoreHostFragmentModule {

    /**
     * Each injection makes a new StoreHostViewModel tied to the injected fragment, and its
     * coroutines are cancelled along with that fragment's lifecycleScope. Dispatchers.IO is the
     * second constructor argument, ahead of the other dependencies.
     */
    @Provides
    fun provideStoreHostViewModel(
        fragment: Fragment,
        deepLinkActionsHandler: DeepLinkActionsHandler,
        getEditDeliveryInfoUseCase: GetEditDeliveryInfoUseCase,
        dateTimeUtils: DateTimeUtils,
        firstDeliveryProvider: FirstDeliveryProvider,
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        screenTracker: ScreenNameTracker,
        weekIdValidator: WeekIdValidator,
    ): StoreHostViewModel = StoreHostViewModel(
        fragment.lifecycleScope,
        Dispatchers.IO,
        deepLinkActionsHandler,
        getEditDeliveryInfoUseCase,
        dateTimeUtils,
        firstDeliveryProvider,
        currentSubscriptionIdProvider,
        screenTracker,
        weekIdValidator,
    )
}
