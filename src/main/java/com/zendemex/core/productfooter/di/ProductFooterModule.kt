/*
 * Wires the product footer feature into the singleton Hilt graph. Small mappers are provided on
 * their own, while the two entry points are assembled by hand from them and from dependencies of
 * other modules. ProductFooterInfoProvider gathers the info of the cooking, rating, box-details
 * and editable footers; the editable part is split again into add-on and course providers.
 * ProductFooterUiModelMapper turns that info into UI models with one mapper per kind. No provider
 * here is scoped, so every injection runs the method again and builds new instances.
 */
package com.zendemex.core.productfooter.di

import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.AddonSurchargeUiModelMapper
import com.zendemex.core.food.recipesurcharge.ui.mapper.DefaultAddonSurchargeUiModelMapper
import com.zendemex.core.productfooter.api.cooking.domain.provider.ShowNutritionalInfoProvider
import com.zendemex.core.productfooter.api.domain.provider.ProductFooterInfoProvider
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekAddonSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekCourseSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddAddonFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddCourseFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedAddonFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedCourseFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SkippedWeekAddOnFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SkippedWeekCourseFooterMapper
import com.zendemex.core.productfooter.api.ui.mapper.ProductFooterUiModelMapper
import com.zendemex.core.productfooter.boxdetails.domain.BoxDetailsFooterInfoProvider
import com.zendemex.core.productfooter.boxdetails.ui.mapper.DefaultBoxDetailsFooterUiModelMapper
import com.zendemex.core.productfooter.cooking.domain.provider.CookingFooterInfoProvider
import com.zendemex.core.productfooter.cooking.ui.mapper.DefaultCookingFooterUiModelMapper
import com.zendemex.core.productfooter.domain.provider.DefaultProductFooterInfoProvider
import com.zendemex.core.productfooter.editable.domain.provider.AddonEditableFooterInfoProvider
import com.zendemex.core.productfooter.editable.domain.provider.CourseEditableFooterInfoProvider
import com.zendemex.core.productfooter.editable.domain.provider.ProductEditableFooterInfoProvider
import com.zendemex.core.productfooter.editable.ui.mapper.AddonEditableFooterUiModelMapper
import com.zendemex.core.productfooter.editable.ui.mapper.CourseEditableFooterUiModelMapper
import com.zendemex.core.productfooter.editable.ui.mapper.CourseFooterInfoUiModelMapper
import com.zendemex.core.productfooter.editable.ui.mapper.DefaultAddAddonFooterMapper
import com.zendemex.core.productfooter.editable.ui.mapper.DefaultAddCourseFooterMapper
import com.zendemex.core.productfooter.editable.ui.mapper.DefaultSelectedAddonFooterUiModelMapper
import com.zendemex.core.productfooter.editable.ui.mapper.DefaultSelectedCourseFooterUiModelMapper
import com.zendemex.core.productfooter.editable.ui.mapper.DefaultSkippedWeekAddOnFooterMapper
import com.zendemex.core.productfooter.editable.ui.mapper.DefaultSkippedWeekCourseFooterMapper
import com.zendemex.core.productfooter.editable.ui.mapper.ProductEditableFooterUiModelMapper
import com.zendemex.core.productfooter.rating.domain.provider.RatingFooterInfoProvider
import com.zendemex.core.productfooter.rating.ui.mapper.DefaultProductRatingUiModelMapper
import com.zendemex.core.productfooter.ui.mapper.DefaultProductFooterUiModelMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.addonssubscription.domain.mapper.AddonSubscriptionInfoMapper
import com.zendemex.food.addonssubscription.domain.model.AddonSubscriptionInfo
import com.zendemex.food.addonssubscription.ui.mapper.AddonSubscriptionUiModelMapper
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.domain.menu.repository.MenuRepository
import com.zendemex.menu.recipefeedback.domain.usecase.DefaultGetProductRatingUseCase
import com.zendemex.menu.recipefeedback.api.domain.usecase.GetProductRatingUseCase
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.usecase.Mapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The footers of product cards: what each footer kind knows of a product in a week (editable
 * selection, box details, cooking, rating) and how it is shown; the add and stepper footers other
 * screens build directly.
 */
@Module
@InstallIn(SingletonComponent::class)
object ProductFooterModule {

    /**
     * Bound to the interface so the add-on add, selected and skipped-week mappers below receive it
     * by type.
     */
    @Provides
    fun provideAddonSurchargeUiModelMapper(): AddonSurchargeUiModelMapper = DefaultAddonSurchargeUiModelMapper()

    /**
     * Having no declared type, this is bound as the concrete CourseFooterInfoUiModelMapper, which
     * is the type the course mappers below ask for. It is not bound under its Mapper interface.
     */
    @Provides
    fun provideCourseFooterInfoUiModelMapper() = CourseFooterInfoUiModelMapper()

    /**
     * The add-on add button prices the add-on with this surcharge mapper and reads its labels and
     * accessibility text from StringProvider.
     */
    @Provides
    fun provideAddAddonFooterMapper(
        stringProvider: StringProvider,
        addonSurchargeUiModelMapper: AddonSurchargeUiModelMapper,
    ): AddAddonFooterMapper = DefaultAddAddonFooterMapper(stringProvider, addonSurchargeUiModelMapper)

    /**
     * The course counterpart takes the course price mapper instead, since a meal's price line
     * comes from its charge and chosen pairings.
     */
    @Provides
    fun provideAddCourseFooterMapper(
        stringProvider: StringProvider,
        courseFooterInfoUiModelMapper: CourseFooterInfoUiModelMapper,
    ): AddCourseFooterMapper = DefaultAddCourseFooterMapper(stringProvider, courseFooterInfoUiModelMapper)

    /**
     * The selected add-on stepper is built from the same two dependencies as the add-on add
     * button.
     */
    @Provides
    fun provideSelectedAddonFooterUiModelMapper(
        stringProvider: StringProvider,
        addonSurchargeUiModelMapper: AddonSurchargeUiModelMapper,
    ): SelectedAddonFooterUiModelMapper = DefaultSelectedAddonFooterUiModelMapper(stringProvider, addonSurchargeUiModelMapper)

    /**
     * The selected course stepper likewise pairs StringProvider with the course price mapper.
     */
    @Provides
    fun provideSelectedCourseFooterUiModelMapper(
        stringProvider: StringProvider,
        courseFooterInfoUiModelMapper: CourseFooterInfoUiModelMapper,
    ): SelectedCourseFooterUiModelMapper = DefaultSelectedCourseFooterUiModelMapper(stringProvider, courseFooterInfoUiModelMapper)

    /**
     * The skipped-week add-on footer needs no strings, only the surcharge mapper for its price
     * line.
     */
    @Provides
    fun provideSkippedWeekAddOnFooterMapper(
        addonSurchargeUiModelMapper: AddonSurchargeUiModelMapper,
    ): SkippedWeekAddOnFooterMapper = DefaultSkippedWeekAddOnFooterMapper(addonSurchargeUiModelMapper)

    /**
     * The skipped-week course footer needs only the course price mapper.
     */
    @Provides
    fun provideSkippedWeekCourseFooterMapper(
        courseFooterInfoUiModelMapper: CourseFooterInfoUiModelMapper,
    ): SkippedWeekCourseFooterMapper = DefaultSkippedWeekCourseFooterMapper(courseFooterInfoUiModelMapper)

    /**
     * Bound under the generic Mapper type. Dagger keys include the type arguments, so only
     * requests for exactly Mapper<AddonSubscriptionInfo, AddonSubscriptionUiModel> receive it.
     */
    @Provides
    fun provideAddonSubscriptionUiModelMapper(
        stringProvider: StringProvider,
    ): Mapper<AddonSubscriptionInfo, AddonSubscriptionUiModel> = AddonSubscriptionUiModelMapper(stringProvider)

    /**
     * The rating use case reads from MenuRepository; in this module it is used only by
     * RatingFooterInfoProvider below.
     */
    @Provides
    fun provideGetProductRatingUseCase(menuRepository: MenuRepository): GetProductRatingUseCase =
        DefaultGetProductRatingUseCase(menuRepository)

    /**
     * The info providers are built with constructors here rather than injected, so they exist only
     * inside this DefaultProductFooterInfoProvider. Several inputs are shared: the subscription id
     * provider feeds the cooking, box-details, add-on and course providers. The selected recipes
     * use case feeds cooking, add-on and course; the delivery date use case feeds box details and
     * course. The country provider feeds add-on and course, and MenuExtrasProvider feeds both the
     * editable provider and its add-on part. AddonSubscriptionInfoMapper is created inline and is
     * not taken from the graph.
     */
    @Provides
    fun provideProductFooterInfoProvider(
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        getProductRatingUseCase: GetProductRatingUseCase,
        menuProvider: MenuProvider,
        menuExtrasProvider: MenuExtrasProvider,
        menuMealsProvider: MenuMealsProvider,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
        countryProvider: CountryProvider,
        editableWeekAddonSelectionInfoMapper: EditableWeekAddonSelectionInfoMapper,
        editableWeekCourseSelectionInfoMapper: EditableWeekCourseSelectionInfoMapper,
    ): ProductFooterInfoProvider = DefaultProductFooterInfoProvider(
        cookingFooterProvider = CookingFooterInfoProvider(currentSubscriptionIdProvider, getSelectedRecipesUseCase),
        ratingFooterProvider = RatingFooterInfoProvider(getProductRatingUseCase),
        boxDetailsFooterInfoProvider = BoxDetailsFooterInfoProvider(menuProvider, currentSubscriptionIdProvider, getDeliveryDateUseCase),
        productEditableFooterInfoProvider = ProductEditableFooterInfoProvider(
            menuExtrasProvider = menuExtrasProvider,
            addonEditableFooterInfoProvider = AddonEditableFooterInfoProvider(
                menuExtrasProvider,
                currentSubscriptionIdProvider,
                countryProvider,
                getSelectedRecipesUseCase,
                AddonSubscriptionInfoMapper(),
                editableWeekAddonSelectionInfoMapper,
            ),
            courseEditableFooterInfoProvider = CourseEditableFooterInfoProvider(
                menuMealsProvider,
                currentSubscriptionIdProvider,
                getDeliveryDateUseCase,
                getMaxMealSizeUseCase,
                countryProvider,
                getSelectedRecipesUseCase,
                editableWeekCourseSelectionInfoMapper,
            ),
        ),
    )

    /**
     * The UI side follows the same pattern. The cooking, rating and box-details UI mappers are
     * constructed here, and the editable one is split into a course mapper and an add-on mapper,
     * both built from the injected add and selected mappers. ShowNutritionalInfoProvider is a
     * lambda that returns true on every call. The add-on mapper also receives the subscription
     * mapper bound above and SimpleStringProvider.
     */
    @Provides
    fun provideProductFooterUiModelMapper(
        stringProvider: StringProvider,
        simpleStringProvider: SimpleStringProvider,
        addAddonFooterMapper: AddAddonFooterMapper,
        addCourseFooterMapper: AddCourseFooterMapper,
        selectedAddonFooterUiModelMapper: SelectedAddonFooterUiModelMapper,
        selectedCourseFooterUiModelMapper: SelectedCourseFooterUiModelMapper,
        addonSubscriptionUiModelMapper: Mapper<AddonSubscriptionInfo, AddonSubscriptionUiModel>,
    ): ProductFooterUiModelMapper = DefaultProductFooterUiModelMapper(
        cookingFooterUiModelMapper = DefaultCookingFooterUiModelMapper(stringProvider, ShowNutritionalInfoProvider { true }),
        ratingFooterUiModelMapper = DefaultProductRatingUiModelMapper(),
        boxDetailsFooterUiModelMapper = DefaultBoxDetailsFooterUiModelMapper(stringProvider),
        editableFooterUiModelMapper = ProductEditableFooterUiModelMapper(
            CourseEditableFooterUiModelMapper(addCourseFooterMapper, selectedCourseFooterUiModelMapper),
            AddonEditableFooterUiModelMapper(
                addAddonFooterMapper,
                selectedAddonFooterUiModelMapper,
                addonSubscriptionUiModelMapper,
                simpleStringProvider,
            ),
        ),
    )
}
