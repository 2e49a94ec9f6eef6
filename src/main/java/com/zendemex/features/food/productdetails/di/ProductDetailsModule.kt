/*
 * Hilt wiring for the recipe sheet. It adds the sheet's route navigator to the shared navigator
 * set and builds the ingredients section mapper together with the mappers nested inside it.
 */
package com.zendemex.features.food.productdetails.di

import com.zendemex.features.food.productdetails.domain.performance.ProductDetailsTracer
import com.zendemex.features.food.productdetails.navigation.ProductDetailsFragmentRouteNavigator
import com.zendemex.features.food.productdetails.navigation.StartProductDetailsDialog
import com.zendemex.features.food.productdetails.ui.mapper.details.ingredients.IngredientAllergenMapper
import com.zendemex.features.food.productdetails.ui.mapper.details.ingredients.IngredientAmountMapper
import com.zendemex.features.food.productdetails.ui.mapper.details.ingredients.IngredientUiModelMapper
import com.zendemex.features.food.productdetails.ui.mapper.details.ingredients.IngredientsSectionUiModelMapper
import com.zendemex.androidapp.image.loader.ImageUrlBuilder
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The recipe sheet: its route and the mappers of its sections. */
@Module
@InstallIn(SingletonComponent::class)
object ProductDetailsModule {

    /**
     * Contributes to the multibound navigator set. Each time the set is built, the navigator gets
     * a fresh dialog starter and a fresh tracer.
     */
    @Provides
    @IntoSet
    fun provideProductDetailsFragmentRouteNavigator(): RouteNavigator<out Route> =
        ProductDetailsFragmentRouteNavigator(StartProductDetailsDialog(), ProductDetailsTracer())

    /**
     * Only the outer section mapper is provided here; the ingredient, allergen and amount mappers
     * are constructed inline. One string provider is shared by the section, ingredient and
     * allergen mappers. The application context is used, so the mapper holds no activity.
     */
    @Provides
    fun provideIngredientsSectionUiModelMapper(
        @ApplicationContext context: Context,
        stringProvider: StringProvider,
        imageUrlBuilder: ImageUrlBuilder
    ): IngredientsSectionUiModelMapper = IngredientsSectionUiModelMapper(
        IngredientUiModelMapper(
            context, stringProvider, IngredientAllergenMapper(stringProvider), IngredientAmountMapper(), imageUrlBuilder
        ),
        stringProvider
    )
}
