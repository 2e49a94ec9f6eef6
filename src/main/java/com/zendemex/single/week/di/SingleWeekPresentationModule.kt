/*
 * Provides the single-week screen's bindings from a Kotlin object, so Dagger calls each provider
 * without an instance. Most methods either expose a Default implementation under its interface or
 * build one by hand when it needs what Dagger cannot make alone: a BannerDismissFlag around
 * FlagsRepository, a ShowNutritionalInfoProvider lambda, or a multibound map cast to a narrower
 * key type. Banners flow through three multibindings from other modules: a BannerProvider set and
 * a BannerMapper map keyed by BannerTypePriority feed SelectedBannerProvider, and a class-keyed
 * composable map feeds the screen provider. No provider is scoped, so each injection builds anew.
 */
package com.zendemex.single.week.di

import com.zendemex.core.customerwallet.api.WalletPillComposableProvider
import com.zendemex.core.dsattracking.domain.usecase.DefaultGetMealChoice
import com.zendemex.core.dsattracking.domain.usecase.GetMealChoice
import com.zendemex.core.editdelivery.domain.usecase.DefaultIsWeekEligibleForSeamlessReschedule
import com.zendemex.core.editdelivery.domain.usecase.IsWeekEligibleForSeamlessReschedule
import com.zendemex.core.food.menu.providers.api.SelectedEditableWeekRecipesProvider
import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.ui.mapper.nudge.NonEditableWeekCustomizationNudgeUiModelMapper
import com.zendemex.core.food.skippedstore.api.domain.SkippedStoreInfoStateProvider
import com.zendemex.core.productfooter.api.cooking.domain.provider.ShowNutritionalInfoProvider
import com.zendemex.core.productfooter.cooking.ui.mapper.DefaultCookingFooterUiModelMapper
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.deliveryheader.banner.BannerDismissFlag
import com.zendemex.deliveryheader.banner.DefaultBannerIntentProcessor
import com.zendemex.deliveryheader.banner.DefaultSelectedBannerProvider
import com.zendemex.deliveryheader.banner.api.BannerComposableProvider
import com.zendemex.deliveryheader.banner.api.BannerIntentProcessor
import com.zendemex.deliveryheader.banner.api.BannerMapper
import com.zendemex.deliveryheader.banner.api.BannerModel
import com.zendemex.deliveryheader.banner.api.BannerProvider
import com.zendemex.deliveryheader.banner.api.BannerTypePriority
import com.zendemex.deliveryheader.banner.api.BannerUiModel
import com.zendemex.deliveryheader.banner.api.SelectedBannerProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.options.usecase.GetDeliveryDateOptionsInfoListByWeekUseCase
import com.zendemex.domain.menu.usecase.IsAfterMealSelectionUseCase
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.features.menuviewinterface.ui.feature.carousel.DefaultMenuViewInterfaceSelectedRecipesCarouselFeature
import com.zendemex.features.menuviewinterface.ui.feature.carousel.MenuViewInterfaceSelectedRecipesCarouselFeature
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedAddonUiMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedCourseUiMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedCourseUiModelCourses
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModelAddons
import com.zendemex.flag.FlagsRepository
import com.zendemex.food.extramealpromocard.domain.usecase.GetExtraMealsPromoCardInfoUseCase
import com.zendemex.food.extramealpromocard.ui.mapper.ExtraMealsPromoCardMapper
import com.zendemex.food.recipecard.ui.mapper.RecipeCardUiModelMapper
import com.zendemex.food.recipepairing.ui.mapper.nudge.PastWeekRecipePairingNudgeUiModelMapper
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.annotatedstring.AnnotatedTextMapper
import com.zendemex.single.week.api.SingleWeekComposableProvider
import com.zendemex.single.week.domain.mapper.DefaultDeliveryCutOffStatusMapper
import com.zendemex.single.week.domain.mapper.DeliveryCutOffStatusMapper
import com.zendemex.single.week.ui.mapper.CookItRecipeUiModelMapper
import com.zendemex.single.week.ui.view.DefaultSingleWeekComposableProvider
import com.zendemex.single.week.ui.view.component.SingleWeekNavigation
import com.zendemex.single.week.ui.view.storeholder.SingleWeekStoreHolderFactory
import com.zendemex.singleweekordermanagement.domain.usecase.GetResizeDeliveryComponentInfoUseCase
import com.zendemex.support.presentation.url.UrlPresentationFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import org.threeten.bp.Clock

/**
 * The single-week screen that the single delivery screen shows: its composable, the delivery
 * header's banners (the banner providers, mappers and composables that other modules offer) and
 * what its middlewares ask for beyond their `@Inject` constructors.
 */
@Module
@InstallIn(SingletonComponent::class)
object SingleWeekPresentationModule {

    /**
     * Clock.systemDefaultZone captures the device zone when this runs. Because the binding is
     * unscoped, each injected clock gets the zone in effect at its creation, and a later zone
     * change reaches only clocks made afterward. Consumers read the time through this injected
     * Clock rather than from direct system calls.
     */
    @Provides
    fun provideClock(): Clock = Clock.systemDefaultZone()

    @Provides
    fun provideDeliveryCutOffStatusMapper(mapper: DefaultDeliveryCutOffStatusMapper): DeliveryCutOffStatusMapper = mapper

    /** Dagger keys the banner composables by `Class<*>`; the provider reads them by banner UI model class. */
    @Suppress("UNCHECKED_CAST")
    @Provides
    fun provideSingleWeekComposableProvider(
        discountComposableProvider: WalletPillComposableProvider,
        singleWeekNavigation: SingleWeekNavigation,
        bannerIntentProcessor: BannerIntentProcessor,
        composableProviders: Map<Class<*>, @JvmSuppressWildcards BannerComposableProvider<out BannerUiModel>>,
        singleWeekStoreHolderFactory: SingleWeekStoreHolderFactory,
    ): SingleWeekComposableProvider = DefaultSingleWeekComposableProvider(
        discountComposableProvider,
        singleWeekNavigation,
        bannerIntentProcessor,
        composableProviders as Map<Class<out BannerUiModel>, BannerComposableProvider<out BannerUiModel>>,
        singleWeekStoreHolderFactory,
    )

    @Provides
    internal fun provideSelectedBannerProvider(
        useCases: Set<@JvmSuppressWildcards BannerProvider<out BannerModel>>,
        mappers: Map<BannerTypePriority, @JvmSuppressWildcards BannerMapper<out BannerModel, out BannerUiModel>>,
        flagsRepository: FlagsRepository,
    ): SelectedBannerProvider = DefaultSelectedBannerProvider(useCases, mappers, BannerDismissFlag(flagsRepository))

    /**
     * Builds a BannerDismissFlag of its own, distinct from the one given to
     * SelectedBannerProvider, over the FlagsRepository Dagger injects. Because this module binds
     * BannerIntentProcessor here, this is the processor that provideSingleWeekComposableProvider
     * receives, alongside a RouteCoordinator for the routes banners lead to.
     */
    @Provides
    internal fun provideBannerIntentProcessor(
        flagsRepository: FlagsRepository,
        routeCoordinator: RouteCoordinator,
    ): BannerIntentProcessor = DefaultBannerIntentProcessor(BannerDismissFlag(flagsRepository), routeCoordinator)

    /**
     * The four collaborators all have different types, so the compiler rejects any argument order
     * that does not match the DefaultIsWeekEligibleForSeamlessReschedule constructor. The
     * UniversalToggle and ConfigurationRepository passed here are whatever bindings the singleton
     * component holds for those types.
     */
    @Provides
    fun provideIsWeekEligibleForSeamlessReschedule(
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        getDeliveryDateOptionsInfoListByWeekUseCase: GetDeliveryDateOptionsInfoListByWeekUseCase,
        universalToggle: UniversalToggle,
        configurationRepository: ConfigurationRepository,
    ): IsWeekEligibleForSeamlessReschedule = DefaultIsWeekEligibleForSeamlessReschedule(
        getDeliveryDateUseCase,
        getDeliveryDateOptionsInfoListByWeekUseCase,
        universalToggle,
        configurationRepository,
    )

    /**
     * AnnotatedTextMapper takes no dependencies, and because the binding is unscoped every
     * consumer receives its own new instance.
     */
    @Provides
    fun provideAnnotatedTextMapper(): AnnotatedTextMapper = AnnotatedTextMapper()

    /**
     * Callers get the meal-choice lookup as the GetMealChoice interface; its only input here is
     * IsAfterMealSelectionUseCase, resolved from its own binding.
     */
    @Provides
    fun provideGetMealChoice(isAfterMealSelectionUseCase: IsAfterMealSelectionUseCase): GetMealChoice =
        DefaultGetMealChoice(isAfterMealSelectionUseCase)

    /** A delivered week's recipes: the non-editable and past-week nudges, a footer offering cooking and nutrition. */
    @Provides
    fun provideCookItRecipeUiModelMapper(
        recipeCardUiModelMapper: RecipeCardUiModelMapper,
        productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
        stringProvider: StringProvider,
        shouldShowCustomizationProvider: ShouldShowCustomizationProvider,
        urlPresentationFactory: UrlPresentationFactory,
    ): CookItRecipeUiModelMapper = CookItRecipeUiModelMapper(
        DefaultCookingFooterUiModelMapper(stringProvider, ShowNutritionalInfoProvider { true }),
        recipeCardUiModelMapper,
        productInfoTagsUiModelMapper,
        NonEditableWeekCustomizationNudgeUiModelMapper(stringProvider, shouldShowCustomizationProvider),
        PastWeekRecipePairingNudgeUiModelMapper(stringProvider, urlPresentationFactory),
        stringProvider,
    )

    /**
     * The two MenuViewInterfaceMapper parameters differ only in their type arguments, and Dagger
     * keys them by the full parameterized type, so each needs its own binding of exactly that
     * type. This feature takes a SimpleStringProvider, while provideCookItRecipeUiModelMapper
     * takes a StringProvider, so the two resolve through separate bindings.
     */
    @Provides
    fun provideSelectedRecipesCarouselFeature(
        selectedEditableWeekRecipesProvider: SelectedEditableWeekRecipesProvider,
        getExtraMealsPromoCardInfoUseCase: GetExtraMealsPromoCardInfoUseCase,
        extraMealsPromoCardMapper: ExtraMealsPromoCardMapper,
        getResizeDeliveryComponentInfoUseCase: GetResizeDeliveryComponentInfoUseCase,
        skippedStoreInfoStateProvider: SkippedStoreInfoStateProvider,
        selectedCoursesUiMapper: MenuViewInterfaceMapper<MenuViewInterfaceSelectedCourseUiMapperParams, MenuViewInterfaceSelectedCourseUiModelCourses>,
        selectedAddonsUiMapper: MenuViewInterfaceMapper<MenuViewInterfaceSelectedAddonUiMapperParams, MenuViewInterfaceSelectedRecipeUiModelAddons>,
        stringProvider: SimpleStringProvider,
    ): MenuViewInterfaceSelectedRecipesCarouselFeature = DefaultMenuViewInterfaceSelectedRecipesCarouselFeature(
        selectedEditableWeekRecipesProvider,
        getExtraMealsPromoCardInfoUseCase,
        extraMealsPromoCardMapper,
        getResizeDeliveryComponentInfoUseCase,
        skippedStoreInfoStateProvider,
        selectedCoursesUiMapper,
        selectedAddonsUiMapper,
        stringProvider,
    )
}
