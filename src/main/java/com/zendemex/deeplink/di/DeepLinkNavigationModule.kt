/*
 * Both navigators go into the app's set of RouteNavigators and share DeeplinkIntentFactory. The
 * external navigator receives the resolver as an Optional and opens the main screen with the link
 * as data whenever the resolver returns null.
 */
package com.zendemex.deeplink.di

import com.zendemex.deeplink.DeepLinkResolver
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.PathDeepLinkResolver
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.navigation.DeepLinkExternalRouteNavigator
import com.zendemex.deeplink.navigation.DeepLinkInternalRouteNavigator
import com.zendemex.deeplink.path.BasePath
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Binds
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds
import java.util.Optional

/**
 * Registers the navigators of the two deep-link routes and resolves links through the deep-link
 * paths that modules add (`@ElementsIntoSet`/`@IntoSet`) to the set of `BasePath<DeepLinkResult>`.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class DeepLinkNavigationModule {

    /**
     * Declares DeepLinkResolver as optional. Because bindDeepLinkResolver binds it in this same
     * module, the Optional handed to the external navigator holds PathDeepLinkResolver.
     */
    @BindsOptionalOf
    abstract fun optionalDeepLinkResolver(): DeepLinkResolver

    /**
     * PathDeepLinkResolver reads the set declared by deepLinkPaths. While that set is empty,
     * bestMatch finds nothing, every link resolves to null, and every external link falls back to
     * the main screen.
     */
    @Binds
    abstract fun bindDeepLinkResolver(impl: PathDeepLinkResolver): DeepLinkResolver

    /** Lets the set of paths exist while no module adds paths. */
    @Multibinds
    abstract fun deepLinkPaths(): Set<BasePath<DeepLinkResult>>

    companion object {
        // Unscoped, so a new navigator is made each time the navigator set is built.
        @Provides
        @IntoSet
        fun provideDeepLinkInternalRouteNavigator(
            deeplinkIntentFactory: DeeplinkIntentFactory,
        ): RouteNavigator<out Route> = DeepLinkInternalRouteNavigator(deeplinkIntentFactory)

        @Provides
        @IntoSet
        fun provideDeepLinkExternalRouteNavigator(
            deeplinkIntentFactory: DeeplinkIntentFactory,
            deepLinkResolver: Optional<DeepLinkResolver>,
        ): RouteNavigator<out Route> = DeepLinkExternalRouteNavigator(deeplinkIntentFactory, deepLinkResolver)
    }
}
