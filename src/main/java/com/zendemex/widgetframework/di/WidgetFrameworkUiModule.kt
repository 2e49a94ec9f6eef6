/*
 * Assembles the screen side of the widget framework in the fragment component. Two @Multibinds
 * declarations let both maps exist even when no module contributes an entry. The companion's
 * providers pass those maps, with each value wrapped in a Provider, to the widgets loader and to
 * the composable factory.
 */
package com.zendemex.widgetframework.di

import com.zendemex.core.foodtrace.api.TraceFlowFactory
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.storefront.presentation.mapper.StorefrontErrorUiModelMapper
import com.zendemex.storefront.presentation.screen.composable.ErrorWidgetComposable
import com.zendemex.widgetframework.StorefrontRepository
import com.zendemex.widgetframework.api.WidgetComposableFactory
import com.zendemex.widgetframework.api.WidgetContentInfo
import com.zendemex.widgetframework.api.WidgetUi
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import com.zendemex.widgetframework.api.WidgetsLoader
import com.zendemex.widgetframework.factory.DefaultWidgetComposableFactory
import com.zendemex.widgetframework.loader.DefaultWidgetsLoader
import com.zendemex.widgetframework.loader.error.DefaultWidgetErrorMessageProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.multibindings.Multibinds
import javax.inject.Provider

/**
 * The widget framework's screen side: the loader that turns a week's storefront document into widget UI models
 * (through the providers the widget modules put into the map by content info class) and the factory that picks
 * each UI model's composable (from the map by UI model class).
 */
@Module
@InstallIn(FragmentComponent::class)
internal abstract class WidgetFrameworkUiModule {

    /**
     * Declares the map of UI model providers keyed by content info class. Without this
     * declaration, a graph with no contributions to the map would fail to build.
     */
    @Multibinds
    abstract fun widgetUiModelProviders(): Map<Class<out WidgetContentInfo>, WidgetUiModelProvider<*>>

    /**
     * The same declaration for composables, keyed by UI model class.
     */
    @Multibinds
    abstract fun widgetComposables(): Map<Class<out WidgetUiModel>, WidgetUi<out WidgetUiModel>>

    companion object {

        // The error UI model mapper and the error message provider are built here rather than
        // injected. Because map values are Providers, a widget's UI model provider is only created
        // when the loader calls get on it.
        @Provides
        fun provideWidgetsLoader(
            storefrontRepository: StorefrontRepository,
            stringProvider: StringProvider,
            traceFlowFactory: TraceFlowFactory,
            widgetProviders: Map<Class<out WidgetContentInfo>, @JvmSuppressWildcards Provider<WidgetUiModelProvider<*>>>,
        ): WidgetsLoader = DefaultWidgetsLoader(
            storefrontRepository,
            StorefrontErrorUiModelMapper(stringProvider),
            DefaultWidgetErrorMessageProvider(),
            traceFlowFactory,
            widgetProviders,
        )

        // The factory is given an ErrorWidgetComposable alongside the composable map. Each
        // composable is created only when its Provider's get is called.
        @Provides
        fun provideWidgetComposableFactory(
            composables: Map<Class<out WidgetUiModel>, @JvmSuppressWildcards Provider<WidgetUi<out WidgetUiModel>>>,
        ): WidgetComposableFactory = DefaultWidgetComposableFactory(composables, ErrorWidgetComposable())
    }
}
