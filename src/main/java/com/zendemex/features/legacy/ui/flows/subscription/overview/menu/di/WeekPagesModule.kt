/*
 * Supplies the recipe card mapper and the two item mappers of past-cut-off weeks to the app-wide
 * Hilt graph. The recipe card mapper built here is injected into both item mappers, which differ
 * only in their footer. The delivered week gets a cooking footer, and the week between cut-off and
 * delivery gets the injected quantity footer. Both build their customization and pairing nudge
 * mappers inline from the string provider, customization provider and url factory, rather than
 * having them injected.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.di

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.ui.mapper.nudge.NonEditableWeekCustomizationNudgeUiModelMapper
import com.zendemex.core.productfooter.api.cooking.domain.provider.ShowNutritionalInfoProvider
import com.zendemex.core.productfooter.cooking.ui.mapper.DefaultCookingFooterUiModelMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItItemMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.PostCutOffBeforeDeliveryQuantityFooterMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.PostCutoffBeforeDeliveryItemMapper
import com.zendemex.food.recipecard.ui.mapper.ImageAlphaMapper
import com.zendemex.food.recipecard.ui.mapper.RecipeCardUiModelMapper
import com.zendemex.food.recipepairing.ui.mapper.nudge.PastWeekRecipePairingNudgeUiModelMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.presentation.url.UrlPresentationFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The recipe cards of the weeks that can no longer be edited (past cut-off and delivered): their
 * customization and pairing nudges are the non-editable and past-week ones, and a delivered
 * recipe's footer offers cooking and its nutritional info.
 */
@Module
@InstallIn(SingletonComponent::class)
object WeekPagesModule {

    /**
     * There is no scope annotation, so Dagger calls this for each injection, and each call builds
     * a new mapper with its own ImageAlphaMapper.
     */
    @Provides
    fun provideRecipeCardUiModelMapper(
        stringProvider: StringProvider,
        productLabelUiModelMapper: ProductLabelUiModelMapper,
        urlPresentationFactory: UrlPresentationFactory,
        productSpicyIconUiModelMapper: ProductSpicyIconUiModelMapper,
    ): RecipeCardUiModelMapper = RecipeCardUiModelMapper(
        stringProvider,
        productLabelUiModelMapper,
        ImageAlphaMapper(),
        urlPresentationFactory,
        productSpicyIconUiModelMapper,
    )

    /**
     * The cooking footer's nutritional-info provider is a lambda that always answers true, so this
     * footer's check never turns nutritional info off. Arguments are passed by position, so their
     * order must match the CookItItemMapper constructor.
     */
    @Provides
    fun provideCookItItemMapper(
        recipeCardUiModelMapper: RecipeCardUiModelMapper,
        productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
        stringProvider: StringProvider,
        shouldShowCustomizationProvider: ShouldShowCustomizationProvider,
        urlPresentationFactory: UrlPresentationFactory,
    ): CookItItemMapper = CookItItemMapper(
        recipeCardUiModelMapper,
        productInfoTagsUiModelMapper,
        DefaultCookingFooterUiModelMapper(stringProvider, ShowNutritionalInfoProvider { true }),
        NonEditableWeekCustomizationNudgeUiModelMapper(stringProvider, shouldShowCustomizationProvider),
        PastWeekRecipePairingNudgeUiModelMapper(stringProvider, urlPresentationFactory),
    )

    /**
     * Matches the cook-it mapper except for the third argument: the quantity footer is injected
     * rather than built here. Its nudge mappers are new instances, not shared with the cook-it
     * mapper.
     */
    @Provides
    fun providePostCutoffBeforeDeliveryItemMapper(
        recipeCardUiModelMapper: RecipeCardUiModelMapper,
        productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
        quantityFooterMapper: PostCutOffBeforeDeliveryQuantityFooterMapper,
        stringProvider: StringProvider,
        shouldShowCustomizationProvider: ShouldShowCustomizationProvider,
        urlPresentationFactory: UrlPresentationFactory,
    ): PostCutoffBeforeDeliveryItemMapper = PostCutoffBeforeDeliveryItemMapper(
        recipeCardUiModelMapper,
        productInfoTagsUiModelMapper,
        quantityFooterMapper,
        NonEditableWeekCustomizationNudgeUiModelMapper(stringProvider, shouldShowCustomizationProvider),
        PastWeekRecipePairingNudgeUiModelMapper(stringProvider, urlPresentationFactory),
    )
}
