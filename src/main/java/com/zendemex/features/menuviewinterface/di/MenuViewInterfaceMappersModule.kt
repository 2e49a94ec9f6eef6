/*
 * Wires the menu view interface's mappers and features into the app-wide Dagger graph. Most
 * entries are @Binds: a request for an interface, usually MenuViewInterfaceMapper or Mapper with
 * given input and output types, is served by a concrete class that Dagger must itself be able to
 * create. Dagger keys a generic binding by its full type arguments, so mappers that share only an
 * input or only an output coexist. A second binding for the same full type anywhere in
 * SingletonComponent fails the build as a duplicate. Several mappers chain by type: a params or
 * source type maps to an Info type, and a second mapper turns that Info into a UI model.
 */
package com.zendemex.features.menuviewinterface.di

import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.ui.mapper.nudge.NonEditableWeekCustomizationNudgeUiModelMapper
import com.zendemex.core.productfooter.api.boxdetails.ui.mapper.BoxDetailsFooterUiModelMapper
import com.zendemex.core.productfooter.boxdetails.ui.mapper.DefaultBoxDetailsFooterUiModelMapper
import com.zendemex.features.menuviewinterface.ui.feature.carousel.DefaultMenuViewInterfaceAddonsCarouselFeature
import com.zendemex.features.menuviewinterface.ui.feature.carousel.MenuViewInterfaceAddonsCarouselFeature
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.features.menuviewinterface.domain.mapper.MenuViewInterfaceMarketCarouselInfoMapper
import com.zendemex.features.menuviewinterface.domain.mapper.MenuViewInterfaceRecipesCarouselInfoMapper
import com.zendemex.features.menuviewinterface.domain.models.MenuRecipeInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceButtonInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceMarketCarouselInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceMarketCarouselInfoMapperParams
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceRecipesCarouselInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceSelectedItem
import com.zendemex.features.menuviewinterface.ui.mapper.DeliveryLayerBarInfo
import com.zendemex.features.menuviewinterface.ui.mapper.DeliverySectionInfo
import com.zendemex.features.menuviewinterface.ui.mapper.DeliverySectionQuantities
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceChangeMealsButtonMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceDeliveryLayerBarMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceDeliverySectionMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceDeliverySectionQuantityMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMarketCarouselUiModelMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMarketItemMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceRecipeLabelMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceRecipesCarouselUiModelMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceSelectedAddonUiMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceSelectedCourseUiMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceSelectedRecipeMapper
import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceChangeMealsButtonUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceDeliveryLayerBarUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceRecipeLabelMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedAddonUiMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedCourseUiMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedCourseUiModelCourses
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModelAddons
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.features.legacy.features.menu.editable.domain.model.TopSpacingInfo
import com.zendemex.features.legacy.features.menu.editable.ui.mapper.TopSpacingUiModelMapper
import com.zendemex.features.legacy.features.menu.editable.ui.model.TopSpacingUiModel
import com.zendemex.features.menuviewinterface.ui.feature.editdeliveryheader.DefaultMenuViewInterfaceEditDeliveryHeaderFeature
import com.zendemex.features.menuviewinterface.ui.feature.editdeliveryheader.MenuViewInterfaceEditDeliveryHeaderFeature
import com.zendemex.features.menuviewinterface.ui.feature.marketcarousel.DefaultMenuViewInterfaceMarketCarouselFeature
import com.zendemex.features.menuviewinterface.ui.feature.marketcarousel.MenuViewInterfaceMarketCarouselFeature
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekOrderManagementInfo
import com.zendemex.singleweekordermanagement.ui.mapper.PausedWeeksUiModelMapper
import com.zendemex.singleweekordermanagement.ui.mapper.SingleWeekFeatureAvailabilityUiModelMapper
import com.zendemex.singleweekordermanagement.ui.mapper.UpcomingWeeksUiModelMapper
import com.zendemex.singleweekordermanagement.ui.model.OrderManagementLayoutTypeUiModel
import com.zendemex.singleweekordermanagement.ui.model.SingleWeekFeatureAvailabilityUiModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The menu view interface's mappers, each asked for by its input and output types, and the features
 * of the delivery header and the editable week that build on them.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class MenuViewInterfaceMappersModule {

    /**
     * Its output is the DeliveryLayerSectionUiModel that the view's renderDeliverySection accepts.
     */
    @Binds
    abstract fun bindMenuViewInterfaceDeliverySectionMapper(mapper: MenuViewInterfaceDeliverySectionMapper): MenuViewInterfaceMapper<DeliverySectionInfo, DeliveryLayerSectionUiModel>

    /**
     * Second stage of the market carousel. Its input, MenuViewInterfaceMarketCarouselInfo, is what
     * the mapper bound in bindMenuViewInterfaceMarketCarouselInfoMapper produces.
     */
    @Binds
    abstract fun bindMenuViewInterfaceMarketCarouselUiModelMapper(mapper: MenuViewInterfaceMarketCarouselUiModelMapper): MenuViewInterfaceMapper<MenuViewInterfaceMarketCarouselInfo, MenuViewInterfaceMarketCarouselUiModel>

    /**
     * Input is MenuViewInterfaceButtonInfo, which is either ChangeMeals carrying a week id or
     * None; the output is the change-meals button model.
     */
    @Binds
    abstract fun bindMenuViewInterfaceChangeMealsButtonMapper(mapper: MenuViewInterfaceChangeMealsButtonMapper): MenuViewInterfaceMapper<MenuViewInterfaceButtonInfo, MenuViewInterfaceChangeMealsButtonUiModel>

    /**
     * Second stage of the recipes carousel. Its input is the output of the MenuRecipeInfo mapper
     * bound further down, and its output is the selected-recipes carousel model.
     */
    @Binds
    abstract fun bindMenuViewInterfaceRecipesCarouselUiModelMapper(mapper: MenuViewInterfaceRecipesCarouselUiModelMapper): MenuViewInterfaceMapper<MenuViewInterfaceRecipesCarouselInfo, MenuViewInterfaceSelectedRecipesCarouselUiModel>

    /**
     * Maps one market item. The key is
     * MenuViewInterfaceMapper<MenuViewInterfaceMarketItemMapperParams,
     * MenuViewInterfaceMarketItemUiModel>, and consumers must ask for exactly that pair.
     */
    @Binds
    abstract fun bindMenuViewInterfaceMarketItemMapper(mapper: MenuViewInterfaceMarketItemMapper): MenuViewInterfaceMapper<MenuViewInterfaceMarketItemMapperParams, MenuViewInterfaceMarketItemUiModel>

    /**
     * Produces the delivery layer bar model from DeliveryLayerBarInfo.
     */
    @Binds
    abstract fun bindMenuViewInterfaceDeliveryLayerBarMapper(mapper: MenuViewInterfaceDeliveryLayerBarMapper): MenuViewInterfaceMapper<DeliveryLayerBarInfo, MenuViewInterfaceDeliveryLayerBarUiModel>

    /**
     * Maps MenuViewInterfaceSelectedCourseUiMapperParams to
     * MenuViewInterfaceSelectedCourseUiModelCourses.
     */
    @Binds
    abstract fun bindMenuViewInterfaceSelectedCourseUiMapper(mapper: MenuViewInterfaceSelectedCourseUiMapper): MenuViewInterfaceMapper<MenuViewInterfaceSelectedCourseUiMapperParams, MenuViewInterfaceSelectedCourseUiModelCourses>

    /**
     * The input is the sealed MenuViewInterfaceSelectedItem, so this one binding receives every
     * one of its subtypes, and a when over them can be exhaustive.
     */
    @Binds
    abstract fun bindMenuViewInterfaceSelectedRecipeMapper(mapper: MenuViewInterfaceSelectedRecipeMapper): MenuViewInterfaceMapper<MenuViewInterfaceSelectedItem, MenuViewInterfaceSelectedRecipeUiModel>

    /**
     * Counterpart for add-ons: MenuViewInterfaceSelectedAddonUiMapperParams maps to
     * MenuViewInterfaceSelectedRecipeUiModelAddons.
     */
    @Binds
    abstract fun bindMenuViewInterfaceSelectedAddonUiMapper(mapper: MenuViewInterfaceSelectedAddonUiMapper): MenuViewInterfaceMapper<MenuViewInterfaceSelectedAddonUiMapperParams, MenuViewInterfaceSelectedRecipeUiModelAddons>

    /**
     * The output is the shared ProductLabelUiModel from the product label API, not a type of this
     * feature. It is built from MenuViewInterfaceRecipeLabelMapperParams.
     */
    @Binds
    abstract fun bindMenuViewInterfaceRecipeLabelMapper(mapper: MenuViewInterfaceRecipeLabelMapper): MenuViewInterfaceMapper<MenuViewInterfaceRecipeLabelMapperParams, ProductLabelUiModel>

    /**
     * First stage of the market carousel: turns MenuViewInterfaceMarketCarouselInfoMapperParams
     * into the Info type that the market carousel UI model mapper above consumes. This mapper sits
     * in the domain.mapper package but implements the same MenuViewInterfaceMapper interface.
     */
    @Binds
    abstract fun bindMenuViewInterfaceMarketCarouselInfoMapper(mapper: MenuViewInterfaceMarketCarouselInfoMapper): MenuViewInterfaceMapper<MenuViewInterfaceMarketCarouselInfoMapperParams, MenuViewInterfaceMarketCarouselInfo>

    /**
     * First stage of the recipes carousel: turns MenuRecipeInfo into
     * MenuViewInterfaceRecipesCarouselInfo.
     */
    @Binds
    abstract fun bindMenuViewInterfaceRecipesCarouselInfoMapper(mapper: MenuViewInterfaceRecipesCarouselInfoMapper): MenuViewInterfaceMapper<MenuRecipeInfo, MenuViewInterfaceRecipesCarouselInfo>

    /**
     * Bound to the generic Mapper interface, not MenuViewInterfaceMapper, so consumers must
     * request Mapper<TopSpacingInfo, TopSpacingUiModel>. The implementation comes from the legacy
     * editable menu packages.
     */
    @Binds
    abstract fun bindTopSpacingUiModelMapper(mapper: TopSpacingUiModelMapper): Mapper<TopSpacingInfo, TopSpacingUiModel>

    /**
     * Anything that injects MenuViewInterfaceEditDeliveryHeaderFeature gets
     * DefaultMenuViewInterfaceEditDeliveryHeaderFeature. Swapping the implementation means
     * changing only this parameter type.
     */
    @Binds
    abstract fun bindEditDeliveryHeaderFeature(
        feature: DefaultMenuViewInterfaceEditDeliveryHeaderFeature,
    ): MenuViewInterfaceEditDeliveryHeaderFeature

    /**
     * Same interface-to-default pattern for the market carousel feature, which lives in the
     * ui.feature.marketcarousel package.
     */
    @Binds
    abstract fun bindMarketCarouselFeature(
        feature: DefaultMenuViewInterfaceMarketCarouselFeature,
    ): MenuViewInterfaceMarketCarouselFeature

    /**
     * Same pattern for the add-ons carousel feature, which sits in ui.feature.carousel, apart from
     * the market carousel.
     */
    @Binds
    abstract fun bindAddonsCarouselFeature(
        feature: DefaultMenuViewInterfaceAddonsCarouselFeature,
    ): MenuViewInterfaceAddonsCarouselFeature

    /**
     * BoxDetailsFooterUiModelMapper is not generic, so its key is the bare interface type, served
     * by DefaultBoxDetailsFooterUiModelMapper.
     */
    @Binds
    abstract fun bindBoxDetailsFooterUiModelMapper(
        mapper: DefaultBoxDetailsFooterUiModelMapper,
    ): BoxDetailsFooterUiModelMapper

    /**
     * Shares its input, SingleWeekFeatureAvailabilityInfo, with the upcoming weeks mapper below.
     * Their different output types keep the two keys apart.
     */
    @Binds
    abstract fun bindSingleWeekFeatureAvailabilityUiModelMapper(mapper: SingleWeekFeatureAvailabilityUiModelMapper): Mapper<SingleWeekFeatureAvailabilityInfo, SingleWeekFeatureAvailabilityUiModel>

    /**
     * Shares its output with the paused weeks mapper but not its input.
     * Mapper<SingleWeekFeatureAvailabilityInfo, OrderManagementLayoutTypeUiModel> resolves here,
     * while Mapper<SingleWeekOrderManagementInfo, OrderManagementLayoutTypeUiModel> resolves to
     * the next binding.
     */
    @Binds
    abstract fun bindUpcomingWeeksUiModelMapper(mapper: UpcomingWeeksUiModelMapper): Mapper<SingleWeekFeatureAvailabilityInfo, OrderManagementLayoutTypeUiModel>

    /**
     * Input is SingleWeekOrderManagementInfo; the output type is the same one the upcoming weeks
     * mapper produces.
     */
    @Binds
    abstract fun bindPausedWeeksUiModelMapper(mapper: PausedWeeksUiModelMapper): Mapper<SingleWeekOrderManagementInfo, OrderManagementLayoutTypeUiModel>

    companion object {
        /**
         * The selected recipes of the menu view interface belong to a week already ordered: their
         * customisation nudge follows the non-editable week's rules.
         */
        @Provides
        fun provideCustomizationNudgeUiModelMapper(
            stringProvider: StringProvider,
            shouldShowCustomizationProvider: ShouldShowCustomizationProvider,
        ): CustomizationNudgeUiModelMapper =
            NonEditableWeekCustomizationNudgeUiModelMapper(stringProvider, shouldShowCustomizationProvider)

        /** The meals and add-ons texts are the plural strings that the order summary header uses, the count filling each. */
        @Provides
        fun provideMenuViewInterfaceDeliverySectionQuantityMapper(stringProvider: StringProvider): MenuViewInterfaceMapper<DeliverySectionQuantities, String> =
            MenuViewInterfaceDeliverySectionQuantityMapper(
                stringProvider,
                { stringProvider.getQuantityString("amountOfMeals", it, it) },
                { stringProvider.getQuantityString("amountOfAddons", it, it) },
            )
    }
}
