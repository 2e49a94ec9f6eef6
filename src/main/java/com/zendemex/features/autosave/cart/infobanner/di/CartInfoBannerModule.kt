/*
 * Binds the cart info banner's use case, ui model mapper and view provider in the singleton
 * component, each to its default implementation. None is scoped, so every injection gets a new
 * instance. The implementations are built by hand rather than by constructor injection, so a new
 * dependency of an implementation must also be added to its provider here.
 */
package com.zendemex.features.autosave.cart.infobanner.di

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.features.autosave.cart.infobanner.domain.usecase.DefaultGetCartInfoBannerInfoUseCase
import com.zendemex.features.autosave.cart.infobanner.ui.mapper.DefaultCartInfoBannerUiModelMapper
import com.zendemex.features.autosave.cart.infobanner.ui.view.DefaultCartInfoBannerProvider
import com.zendemex.food.autosave.api.domain.components.BelowMinimumProvider
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.autosave.cart.infobanner.api.domain.WasCartInfoBannerDisplayed
import com.zendemex.food.autosave.cart.infobanner.api.domain.usecase.GetCartInfoBannerInfoUseCase
import com.zendemex.food.autosave.cart.infobanner.api.ui.mapper.CartInfoBannerUiModelMapper
import com.zendemex.food.autosave.cart.infobanner.api.ui.view.CartInfoBannerProvider
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The cart's info banner: what it tells for a week (missing meals or the cutoff), its ui model and its view.
 */
@Module
@InstallIn(SingletonComponent::class)
object CartInfoBannerModule {

    /**
     * Arguments are passed positionally, so their order must match the
     * DefaultGetCartInfoBannerInfoUseCase constructor: below-minimum, delivery date, autosave
     * flag, menu selection status, then was-displayed.
     */
    @Provides
    fun provideGetCartInfoBannerInfoUseCase(
        belowMinimumProvider: BelowMinimumProvider,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
        menuSelectionStatusComponent: MenuSelectionStatusComponent,
        wasCartInfoBannerDisplayed: WasCartInfoBannerDisplayed
    ): GetCartInfoBannerInfoUseCase = DefaultGetCartInfoBannerInfoUseCase(
        belowMinimumProvider,
        getDeliveryDateUseCase,
        autoSaveFeatureFlagState,
        menuSelectionStatusComponent,
        wasCartInfoBannerDisplayed
    )

    /**
     * The mapper gets date utilities and the string provider, in that order.
     */
    @Provides
    fun provideCartInfoBannerUiModelMapper(dateTimeUtils: DateTimeUtils, stringProvider: StringProvider): CartInfoBannerUiModelMapper =
        DefaultCartInfoBannerUiModelMapper(dateTimeUtils, stringProvider)

    @Provides
    fun provideCartInfoBannerProvider(): CartInfoBannerProvider = DefaultCartInfoBannerProvider()
}
