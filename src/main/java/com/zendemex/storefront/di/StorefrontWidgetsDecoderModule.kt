/*
 * Adds the storefront's decoders to a map of WidgetInfoDecoder keyed by display-type string. Both
 * decoders share the json instance from the serialization package.
 */
package com.zendemex.storefront.di

import com.zendemex.serialization.json
import com.zendemex.storefront.benefitbannerwidget.data.BenefitBannerWidgetInfoDecoder
import com.zendemex.storefront.loyaltycardwidget.data.LoyaltyCardWidgetInfoDecoder
import com.zendemex.widgetframework.api.WidgetContentInfo
import com.zendemex.widgetframework.api.WidgetInfoDecoder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

/**
 * The storefront's own widgets' decoders (benefit banner, loyalty card), by the `displayType` of their widgets.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object StorefrontWidgetsDecoderModule {

    /**
     * A widget whose displayType is exactly benefit-banner is decoded by this decoder.
     */
    @Provides
    @IntoMap
    @StringKey("benefit-banner")
    fun provideBenefitBannerDecoder(): WidgetInfoDecoder<out WidgetContentInfo> = BenefitBannerWidgetInfoDecoder(json)

    /**
     * The key must match the widget's displayType exactly. Registering the same key in another
     * module fails the Dagger build.
     */
    @Provides
    @IntoMap
    @StringKey("loyalty-card")
    fun provideLoyaltyCardDecoder(): WidgetInfoDecoder<out WidgetContentInfo> = LoyaltyCardWidgetInfoDecoder(json)
}
