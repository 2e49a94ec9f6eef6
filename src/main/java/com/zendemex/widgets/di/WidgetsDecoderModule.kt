/*
 * Contributes each store widget's decoder to the app-wide map of WidgetInfoDecoders, keyed by the
 * display type string that the widget framework's decoder reads. Every decoder here shares the
 * app's json instance. The featured add-ons carousels display type and its v2 map to two different
 * classes with the same simple name, which the import aliases keep apart.
 */
package com.zendemex.widgets.di

import com.zendemex.serialization.json
import com.zendemex.widgetframework.api.WidgetContentInfo
import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgets.addonscarousel.data.AddonsCarouselWidgetInfoDecoder
import com.zendemex.widgets.categoriescarousel.data.CategoriesCarouselWidgetInfoDecoder
import com.zendemex.widgets.horizontalitemslist.data.HorizontalItemsListWidgetInfoDecoder
import com.zendemex.widgets.selectedrecipescarousel.data.SelectedRecipesCarouselWidgetInfoDecoder
import com.zendemex.widgets.subcategorypills.data.SubcategoryPillsWidgetInfoDecoder
import com.zendemex.widgets.verticalitemslist.data.VerticalItemsListWidgetInfoDecoder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey
import com.zendemex.widgets.featuredaddonscarousels.data.FeaturedAddonsCarouselsWidgetInfoDecoder as FeaturedAddonsCarouselsV1Decoder
import com.zendemex.widgets.featuredaddonscarouselsv2.data.FeaturedAddonsCarouselsWidgetInfoDecoder as FeaturedAddonsCarouselsV2Decoder

/**
 * The store widgets' decoders, each under the `displayType` its storefront widgets carry (the app's JSON
 * settings: unknown keys in a widget's content are ignored).
 */
@Module
@InstallIn(SingletonComponent::class)
internal object WidgetsDecoderModule {

    @Provides
    @IntoMap
    @StringKey("categories-carousel")
    fun provideCategoriesCarouselDecoder(): WidgetInfoDecoder<out WidgetContentInfo> =
        CategoriesCarouselWidgetInfoDecoder(json)

    /**
     * The plain add-ons carousel has its own key, separate from the featured carousels.
     */
    @Provides
    @IntoMap
    @StringKey("addons-carousel")
    fun provideAddonsCarouselDecoder(): WidgetInfoDecoder<out WidgetContentInfo> =
        AddonsCarouselWidgetInfoDecoder(json)

    /**
     * The first featured add-ons carousels decoder is registered under the unversioned display
     * type.
     */
    @Provides
    @IntoMap
    @StringKey("featured-addons-carousels")
    fun provideFeaturedAddonsCarouselsDecoder(): WidgetInfoDecoder<out WidgetContentInfo> =
        FeaturedAddonsCarouselsV1Decoder(json)

    /**
     * The v2 decoder has its own key, so a storefront can send either display type and each is
     * decoded by its own class.
     */
    @Provides
    @IntoMap
    @StringKey("featured-addons-carousels-v2")
    fun provideFeaturedAddonsCarouselsV2Decoder(): WidgetInfoDecoder<out WidgetContentInfo> =
        FeaturedAddonsCarouselsV2Decoder(json)

    /**
     * Unscoped, so each call to the map value's Provider builds a new decoder.
     */
    @Provides
    @IntoMap
    @StringKey("horizontal-items-list")
    fun provideHorizontalItemsListDecoder(): WidgetInfoDecoder<out WidgetContentInfo> =
        HorizontalItemsListWidgetInfoDecoder(json)

    /**
     * The selected recipes carousel decoder, registered under its display type.
     */
    @Provides
    @IntoMap
    @StringKey("selected-recipes-carousel")
    fun provideSelectedRecipesCarouselDecoder(): WidgetInfoDecoder<out WidgetContentInfo> =
        SelectedRecipesCarouselWidgetInfoDecoder(json)

    /**
     * The subcategory pills decoder, registered under its display type.
     */
    @Provides
    @IntoMap
    @StringKey("subcategory-pills")
    fun provideSubcategoryPillsDecoder(): WidgetInfoDecoder<out WidgetContentInfo> =
        SubcategoryPillsWidgetInfoDecoder(json)

    /**
     * The vertical items list decoder; its content info class is also a key of the UI model
     * provider map.
     */
    @Provides
    @IntoMap
    @StringKey("vertical-items-list")
    fun provideVerticalItemsListDecoder(): WidgetInfoDecoder<out WidgetContentInfo> =
        VerticalItemsListWidgetInfoDecoder(json)
}
