/*
 * Binds the product card's mappers and providers in the singleton component. Five small parts
 * (compact info line, tags, spicy icon, label, isolate usage) get bindings of their own; the card
 * provider receives four of them back as parameters, so the card and any other screen that injects
 * them use the same bindings. The card provider is then put together by hand from its info
 * provider and its header, indicator, body and footer mappers, with the nudge mappers nested
 * inside the indicator mapper. No provider method carries a scope, so Dagger calls it again and
 * creates a new instance for each injection.
 */
package com.zendemex.core.productcard.di

import android.content.Context
import com.zendemex.core.food.menu.providers.api.PresetProvider
import com.zendemex.core.food.productinfo.api.ui.mapper.ProductInfoCompactUiModelMapper
import com.zendemex.core.food.productinfo.ui.mapper.DefaultProductInfoCompactUiModelMapper
import com.zendemex.core.food.productlabel.api.domain.mapper.AddonLabelProvider
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.productlabel.domain.provider.ProductLabelVisibilityVariationProvider
import com.zendemex.core.food.productlabel.ui.mapper.DefaultProductLabelUiModelMapper
import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.food.producttags.api.ui.mapper.ProductTagsUiModelMapper
import com.zendemex.core.food.producttags.ui.mapper.DefaultProductSpicyIconUiModelMapper
import com.zendemex.core.food.producttags.ui.mapper.DefaultProductTagsUiModelMapper
import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.ui.mapper.nudge.CourseCustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.ui.mapper.nudge.EditableWeekCustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.ui.mapper.nudge.NonEditableWeekCustomizationNudgeUiModelMapper
import com.zendemex.core.productcard.api.provider.IsolateProductCardUsageProvider
import com.zendemex.core.productcard.api.provider.ProductCardUiModelProvider
import com.zendemex.core.productcard.domain.mapper.ProductCardBodyInfoMapper
import com.zendemex.core.productcard.domain.mapper.ProductCardHeaderInfoMapper
import com.zendemex.core.productcard.domain.mapper.ProductCardIndicatorInfoMapper
import com.zendemex.core.productcard.domain.provider.ProductCardInfoProvider
import com.zendemex.core.productcard.provider.DefaultIsolateProductCardUsageProvider
import com.zendemex.core.productcard.ui.mapper.ProductCardBodyUiModelMapper
import com.zendemex.core.productcard.ui.mapper.ProductCardHeaderUiModelMapper
import com.zendemex.core.productcard.ui.mapper.indicator.ProductCardIndicatorUiModelMapper
import com.zendemex.core.productcard.ui.mapper.indicator.nudges.CustomizationNudgeIndicatorUiModelMapper
import com.zendemex.core.productcard.ui.mapper.indicator.nudges.NudgesIndicatorUiModelMapper
import com.zendemex.core.productcard.ui.mapper.indicator.nudges.PairingNudgeIndicatorUiModelMapper
import com.zendemex.core.productcard.ui.mapper.indicator.social.SocialActionsIndicatorUiModelMapper
import com.zendemex.core.productcard.ui.provider.DefaultProductCardUiModelProvider
import com.zendemex.core.productcard.ui.provider.ProductCardAccessibilityProvider
import com.zendemex.core.productfooter.api.domain.provider.ProductFooterInfoProvider
import com.zendemex.core.productfooter.api.ui.mapper.ProductFooterUiModelMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.food.recipepairing.ui.mapper.nudge.EditableWeekRecipePairingNudgeUiModelMapper
import com.zendemex.food.recipepairing.ui.mapper.nudge.PastWeekRecipePairingNudgeUiModelMapper
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.recipefeedback.api.ui.mapper.RecipeFavoriteUiModelMapper
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.support.presentation.url.UrlPresentationFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Product cards: the parts of a card (header, label, info, tags, nudges, footer) for the food items
 * of a week, and the small product components other screens reuse (label, tags, spicy icons,
 * info line).
 */
@Module
@InstallIn(SingletonComponent::class)
object ProductCardModule {

    /**
     * Needs only the string provider; the card's body mapper gets this binding through the
     * parameter of the card provider below.
     */
    @Provides
    fun provideProductInfoCompactUiModelMapper(stringProvider: StringProvider): ProductInfoCompactUiModelMapper =
        DefaultProductInfoCompactUiModelMapper(stringProvider)

    /**
     * Takes no dependencies; the card's body mapper gets it through the card provider's parameter.
     */
    @Provides
    fun provideProductTagsUiModelMapper(): ProductTagsUiModelMapper = DefaultProductTagsUiModelMapper()

    /**
     * Takes no dependencies; the card's header mapper gets it through the card provider's
     * parameter.
     */
    @Provides
    fun provideProductSpicyIconUiModelMapper(): ProductSpicyIconUiModelMapper = DefaultProductSpicyIconUiModelMapper()

    /**
     * The country is passed as the function reference countryProvider::getCountry, so the mapper
     * reads it each time it calls the function, not once here. The visibility variation provider
     * is built from the feature flags in place, not injected, so it exists only inside this
     * mapper.
     */
    @Provides
    fun provideProductLabelUiModelMapper(
        countryProvider: CountryProvider,
        stringProvider: StringProvider,
        @ApplicationContext context: Context,
        featureFlagProvider: FeatureFlagProvider,
    ): ProductLabelUiModelMapper = DefaultProductLabelUiModelMapper(
        countryProvider::getCountry,
        stringProvider,
        context,
        ProductLabelVisibilityVariationProvider(featureFlagProvider),
    )

    /**
     * Depends only on the feature flags; no other provider method in this module takes it.
     */
    @Provides
    fun provideIsolateProductCardUsageProvider(featureFlagProvider: FeatureFlagProvider): IsolateProductCardUsageProvider =
        DefaultIsolateProductCardUsageProvider(featureFlagProvider)

    /**
     * Dagger sees only this method's parameters; every object built inside it is created here with
     * new, so changing the constructor of any of them means changing this method. stringProvider
     * and urlPresentationFactory go to several of those objects.
     */
    @Provides
    fun provideProductCardUiModelProvider(
        stringProvider: StringProvider,
        simpleStringProvider: SimpleStringProvider,
        productFooterInfoProvider: ProductFooterInfoProvider,
        productFooterUiModelMapper: ProductFooterUiModelMapper,
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        presetProvider: PresetProvider,
        productTagsInfoMapper: ProductTagsInfoMapper,
        addonLabelProvider: AddonLabelProvider,
        urlPresentationFactory: UrlPresentationFactory,
        productLabelUiModelMapper: ProductLabelUiModelMapper,
        productSpicyIconUiModelMapper: ProductSpicyIconUiModelMapper,
        productTagsUiModelMapper: ProductTagsUiModelMapper,
        productInfoCompactUiModelMapper: ProductInfoCompactUiModelMapper,
        shouldShowCustomizationProvider: ShouldShowCustomizationProvider,
    ): ProductCardUiModelProvider {
        // Held in a local only to be passed to the editable week's customization nudge mapper; it
        // is the only object here that uses the simple string provider.
        val courseNudge = CourseCustomizationNudgeUiModelMapper(simpleStringProvider)
        // The indicator mapper takes two branches: nudges, split into customization and recipe
        // pairing, each with one mapper for the editable week and one for other weeks, and social
        // actions built on the favorite mapper. The footer mapper is passed on as injected.
        return DefaultProductCardUiModelProvider(
            accessibilityProvider = ProductCardAccessibilityProvider(stringProvider),
            cardInfoProvider = ProductCardInfoProvider(
                productFooterInfoProvider,
                currentSubscriptionIdProvider,
                getDeliveryDateUseCase,
                presetProvider,
                ProductCardHeaderInfoMapper(addonLabelProvider),
                ProductCardIndicatorInfoMapper(),
                ProductCardBodyInfoMapper(productTagsInfoMapper),
            ),
            headerUiModelMapper = ProductCardHeaderUiModelMapper(urlPresentationFactory, productLabelUiModelMapper, productSpicyIconUiModelMapper),
            indicatorUiModelMapper = ProductCardIndicatorUiModelMapper(
                NudgesIndicatorUiModelMapper(
                    CustomizationNudgeIndicatorUiModelMapper(
                        EditableWeekCustomizationNudgeUiModelMapper(shouldShowCustomizationProvider, courseNudge),
                        NonEditableWeekCustomizationNudgeUiModelMapper(stringProvider, shouldShowCustomizationProvider),
                    ),
                    PairingNudgeIndicatorUiModelMapper(
                        EditableWeekRecipePairingNudgeUiModelMapper(stringProvider, urlPresentationFactory),
                        PastWeekRecipePairingNudgeUiModelMapper(stringProvider, urlPresentationFactory),
                    ),
                ),
                SocialActionsIndicatorUiModelMapper(RecipeFavoriteUiModelMapper(stringProvider)),
            ),
            bodyUiModelMapper = ProductCardBodyUiModelMapper(productTagsUiModelMapper, productInfoCompactUiModelMapper),
            footerUiModelMapper = productFooterUiModelMapper,
        )
    }
}
