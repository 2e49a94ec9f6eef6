package com.zendemex.widgets.di

import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.support.presentation.url.UrlPresentationFactory
import com.zendemex.widgetframework.api.WidgetContentInfoKey
import com.zendemex.widgetframework.api.WidgetUi
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelKey
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import com.zendemex.widgets.analytics.DefaultStoreAnalyticsActionProvider
import com.zendemex.widgets.analytics.StoreAnalyticsActionProvider
import com.zendemex.widgets.categoriescarousel.domain.CategoriesCarouselWidgetContentInfo
import com.zendemex.widgets.categoriescarousel.presentation.CategoriesCarouselWidgetUiModelProvider
import com.zendemex.widgets.categoriescarousel.presentation.composable.CategoriesCarouselWidgetComposable
import com.zendemex.widgets.categoriescarousel.presentation.composable.CategoriesCarouselWidgetLoadingComposable
import com.zendemex.widgets.categoriescarousel.presentation.model.CategoriesCarouselWidgetUiModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.multibindings.IntoMap

/**
 * The store widgets' screen side: each widget's UI model provider, under the content info class its decoder gives,
 * and its composables, under the UI model classes they draw (the maps the widget framework's loader and composable
 * factory read).
 */
@Module
@InstallIn(FragmentComponent::class)
internal object WidgetsUiModule {

    @Provides
    fun provideStoreAnalyticsActionProvider(
        actionProcessor: ActionProcessor,
        weekIdProvider: WeekIdProvider,
    ): StoreAnalyticsActionProvider = DefaultStoreAnalyticsActionProvider(actionProcessor, weekIdProvider)

    @Provides
    @IntoMap
    @WidgetContentInfoKey(CategoriesCarouselWidgetContentInfo::class)
    fun provideCategoriesCarouselProvider(
        categoriesProvider: CategoriesProvider,
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        urlPresentationFactory: UrlPresentationFactory,
    ): WidgetUiModelProvider<*> =
        CategoriesCarouselWidgetUiModelProvider(categoriesProvider, currentSubscriptionIdProvider, urlPresentationFactory)

    @Provides
    @IntoMap
    @WidgetUiModelKey(CategoriesCarouselWidgetUiModel.Content::class)
    fun provideCategoriesCarouselComposable(
        actionProcessor: ActionProcessor,
        storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
    ): WidgetUi<out WidgetUiModel> = CategoriesCarouselWidgetComposable(actionProcessor, storeAnalyticsActionProvider)

    @Provides
    @IntoMap
    @WidgetUiModelKey(CategoriesCarouselWidgetUiModel.Loading::class)
    fun provideCategoriesCarouselLoadingComposable(): WidgetUi<out WidgetUiModel> =
        CategoriesCarouselWidgetLoadingComposable()
}
