/*
 * Fills the fragment-component maps that the widget framework's screen side reads. For each store
 * widget it contributes a UI model provider, keyed by the content info class it handles. It also
 * contributes a composable for each UI model class it draws, usually one content model and one
 * loading model. Beside the maps, it provides shared helpers: the store analytics action provider,
 * the store recipe card mapper, the current meal preference provider, the selected recipes info
 * provider and the loyalty card mapper. It also provides one add-on subscription events component
 * per screen, exposed under two interfaces. That component is the only scoped binding; every other
 * binding is built anew for each injection.
 */
package com.zendemex.widgets.di

import com.zendemex.benefitbanner.api.BenefitBannerDataProvider
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.core.food.menu.providers.api.MenuByCategoryProvider
import com.zendemex.core.food.profile.api.provider.CurrentMealPreferenceProvider
import com.zendemex.core.food.profile.api.provider.MealPreferenceProvider
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.storefront.benefitbannerwidget.DefaultBenefitBannerWidgetInfoProvider
import com.zendemex.storefront.benefitbannerwidget.domain.BenefitBannerWidgetContentInfo
import com.zendemex.storefront.benefitbannerwidget.ui.model.StoreBenefitBannerWidgetContentUiModel
import com.zendemex.storefront.benefitbannerwidget.ui.model.StoreBenefitBannerWidgetLoadingUiModel
import com.zendemex.storefront.benefitbannerwidget.ui.view.DefaultStoreBenefitBannerWidgetComposable
import com.zendemex.storefront.benefitbannerwidget.ui.view.StoreBenefitBannerWidgetLoadingComposable
import com.zendemex.widgets.horizontalitemslist.domain.HorizontalItemsListWidgetContentInfo
import com.zendemex.widgets.horizontalitemslist.presentation.HorizontalItemsListWidgetLoadingUiModel
import com.zendemex.widgets.horizontalitemslist.presentation.HorizontalItemsListWidgetUiModel
import com.zendemex.widgets.horizontalitemslist.presentation.HorizontalItemsListWidgetUiModelProvider
import com.zendemex.widgets.horizontalitemslist.presentation.composable.HorizontalItemsListWidgetComposable
import com.zendemex.widgets.horizontalitemslist.presentation.composable.HorizontalItemsListWidgetLoadingComposable
import com.zendemex.widgets.subcategorypills.domain.SubcategoryPillsWidgetContentInfo
import com.zendemex.widgets.subcategorypills.presentation.SubcategoryPillsWidgetLoadingUiModel
import com.zendemex.widgets.subcategorypills.presentation.SubcategoryPillsWidgetUiModel
import com.zendemex.widgets.subcategorypills.presentation.SubcategoryPillsWidgetUiModelProvider
import com.zendemex.widgets.subcategorypills.presentation.composable.SubcategoryPillsLoadingComposable
import com.zendemex.widgets.subcategorypills.presentation.composable.SubcategoryPillsWidgetComposable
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
import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.menu.providers.api.SelectedEditableWeekRecipesProvider
import com.zendemex.core.food.store.api.ResetActiveSessionObservable
import com.zendemex.food.addonssubscription.AddonSubscriptionConsumer
import com.zendemex.food.editableweek.ui.mapper.EditableAddonUiModelMapperParams
import com.zendemex.food.editableweek.ui.mapper.EditableCourseUiModelMapperParams
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper
import com.zendemex.widgets.common.presentation.AddonSubscriptionEventsComponent
import com.zendemex.widgets.common.presentation.AddonSubscriptionEventsObservable
import com.zendemex.widgets.common.presentation.AddonSubscriptionHideEventInvoker
import com.zendemex.widgets.common.presentation.StoreRecipeCardUiModel
import com.zendemex.widgets.common.presentation.StoreRecipeCardUiModelMapper
import com.zendemex.widgets.selectedrecipescarousel.domain.SelectedRecipesCarouselWidgetContentInfo
import com.zendemex.widgets.selectedrecipescarousel.presentation.SelectedRecipesCarouselWidgetUiModelProvider
import com.zendemex.widgets.selectedrecipescarousel.presentation.composable.SelectedRecipesCarouselWidgetComposable
import com.zendemex.widgets.selectedrecipescarousel.presentation.composable.SelectedRecipesCarouselWidgetLoadingComposable
import com.zendemex.widgets.selectedrecipescarousel.presentation.model.SelectedRecipesCarouselWidgetUiModel
import com.zendemex.core.browsebycategories.widgets.analytics.RecipeInteractionsTracker
import com.zendemex.core.browsebycategories.widgets.recipeCard.mapper.BrowseEditableWeekListMapper
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.mapper.RootTabIndicatorUiModelMapper
import com.zendemex.core.food.menu.providers.api.PresetProvider
import com.zendemex.core.food.productlabel.api.domain.mapper.AddonLabelProvider
import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.core.food.recipecustomization.api.domain.filter.RecipeModularityFilter
import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekAddonSelectionInfoMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.GetMenuCoreInfoUseCase
import com.zendemex.food.addonssubscription.domain.mapper.AddonSubscriptionInfoMapper
import com.zendemex.food.editableweek.domain.mapper.AddOnEditableMenuInfoMapper
import com.zendemex.food.editableweek.domain.mapper.AddonInfoListMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekAddonInfoMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekCourseInfoMapper
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.widgets.verticalitemslist.domain.DefaultGetSelectedRecipesInfoProvider
import com.zendemex.widgets.verticalitemslist.domain.GetSelectedRecipesInfoProvider
import com.zendemex.widgets.verticalitemslist.domain.VerticalItemsListWidgetContentInfo
import com.zendemex.widgets.verticalitemslist.presentation.VerticalItemsListWidgetUiModelProvider
import com.zendemex.widgets.verticalitemslist.presentation.composable.VerticalItemsLazyListWidgetComposable
import com.zendemex.widgets.verticalitemslist.presentation.composable.VerticalItemsListWidgetLoadingComposable
import com.zendemex.widgets.verticalitemslist.presentation.model.VerticalItemsListWidgetUiModel
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddAddonFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedAddonFooterUiModelMapper
import com.zendemex.storefront.loyaltycardwidget.LoyaltyChallengeWidgetProvider
import com.zendemex.storefront.loyaltycardwidget.domain.LoyaltyCardWidgetContentInfo
import com.zendemex.storefront.loyaltycardwidget.ui.LoyaltyCardWidgetLoadingUiModel
import com.zendemex.storefront.loyaltycardwidget.ui.LoyaltySectionWidgetContentUiModel
import com.zendemex.storefront.loyaltycardwidget.ui.composable.LoyaltyCardWidgetLoadingComposable
import com.zendemex.storefront.loyaltycardwidget.ui.composable.LoyaltySectionContentWidgetComposable
import com.zendemex.storefront.loyaltycardwidget.ui.mapper.DefaultLoyaltyCardUiModelMapper
import com.zendemex.storefront.loyaltycardwidget.ui.mapper.LoyaltyCardUiModelMapper
import dagger.hilt.android.scopes.FragmentScoped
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

    /**
     * Builds the analytics action provider from the action processor and the week id provider. The
     * binding is unscoped, so each content composable that takes a StoreAnalyticsActionProvider
     * gets its own instance.
     */
    @Provides
    fun provideStoreAnalyticsActionProvider(
        actionProcessor: ActionProcessor,
        weekIdProvider: WeekIdProvider,
    ): StoreAnalyticsActionProvider = DefaultStoreAnalyticsActionProvider(actionProcessor, weekIdProvider)

    /**
     * The key must be the class the categories carousel decoder produces. Providers are looked up
     * by that class, so with a mismatched key the loader finds no provider for the widget.
     */
    @Provides
    @IntoMap
    @WidgetContentInfoKey(CategoriesCarouselWidgetContentInfo::class)
    fun provideCategoriesCarouselProvider(
        categoriesProvider: CategoriesProvider,
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        urlPresentationFactory: UrlPresentationFactory,
    ): WidgetUiModelProvider<*> =
        CategoriesCarouselWidgetUiModelProvider(categoriesProvider, currentSubscriptionIdProvider, urlPresentationFactory)

    /**
     * The categories carousel's content composable, keyed by the nested Content class. The map is
     * keyed by class, so Content and Loading each need their own entry. The composable receives
     * the action processor and the analytics action provider.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(CategoriesCarouselWidgetUiModel.Content::class)
    fun provideCategoriesCarouselComposable(
        actionProcessor: ActionProcessor,
        storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
    ): WidgetUi<out WidgetUiModel> = CategoriesCarouselWidgetComposable(actionProcessor, storeAnalyticsActionProvider)

    /**
     * The loading placeholder takes no dependencies and is keyed by the nested Loading class.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(CategoriesCarouselWidgetUiModel.Loading::class)
    fun provideCategoriesCarouselLoadingComposable(): WidgetUi<out WidgetUiModel> =
        CategoriesCarouselWidgetLoadingComposable()

    /**
     * The add-on subscription events the store's cards show (tooltip, unsubscribe pill), one stream per store screen
     * that its cards also clear: the app's add-on subscription consumer (an add-on added without subscribing, a
     * cancelled subscription), after a starting Hide.
     */
    @Provides
    @FragmentScoped
    fun provideAddonSubscriptionEventsComponent(consumer: AddonSubscriptionConsumer): AddonSubscriptionEventsComponent =
        AddonSubscriptionEventsComponent(consumer)

    /**
     * Returns the fragment-scoped component, so the UI model providers that observe add-on
     * subscription events read the instance belonging to their own screen.
     */
    @Provides
    fun provideAddonSubscriptionEventsObservable(component: AddonSubscriptionEventsComponent): AddonSubscriptionEventsObservable =
        component

    /**
     * Also returns the same scoped component, so the composables that send hide events and the
     * providers that observe events work on one shared instance within a screen.
     */
    @Provides
    fun provideAddonSubscriptionHideEventInvoker(component: AddonSubscriptionEventsComponent): AddonSubscriptionHideEventInvoker =
        component

    /**
     * Wraps the editable add-on UI model mapper. Consumers ask for it by its full generic Mapper
     * type, so the Params and StoreRecipeCardUiModel type arguments must match exactly for Dagger
     * to resolve it.
     */
    @Provides
    fun provideStoreRecipeCardUiModelMapper(
        editableAddonUiModelMapper: Mapper<EditableAddonUiModelMapperParams, EditableRecipeUiModel>,
    ): Mapper<StoreRecipeCardUiModelMapper.Params, StoreRecipeCardUiModel> =
        StoreRecipeCardUiModelMapper(editableAddonUiModelMapper)

    /**
     * The selected recipes carousel's provider is given the screen's session reset stream and its
     * add-on subscription events, both backed by fragment-scoped components. It also gets the
     * meals and selected recipes sources, the course mapper and the store card mapper.
     */
    @Provides
    @IntoMap
    @WidgetContentInfoKey(SelectedRecipesCarouselWidgetContentInfo::class)
    fun provideSelectedRecipesCarouselProvider(
        stringProvider: StringProvider,
        mealsProvider: MenuMealsProvider,
        selectedEditableWeekRecipesProvider: SelectedEditableWeekRecipesProvider,
        editableCourseUiModelMapper: Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel>,
        storeRecipeCardUiModelMapper: Mapper<StoreRecipeCardUiModelMapper.Params, StoreRecipeCardUiModel>,
        resetActiveSessionObservable: ResetActiveSessionObservable,
        addonSubscriptionEventsObservable: AddonSubscriptionEventsObservable,
    ): WidgetUiModelProvider<*> = SelectedRecipesCarouselWidgetUiModelProvider(
        stringProvider,
        mealsProvider,
        selectedEditableWeekRecipesProvider,
        editableCourseUiModelMapper,
        storeRecipeCardUiModelMapper,
        resetActiveSessionObservable,
        addonSubscriptionEventsObservable,
    )

    /**
     * Gets the same hide invoker as the horizontal list composable, so on one screen both act on
     * the same events component. It also receives the week id provider and the analytics action
     * provider.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(SelectedRecipesCarouselWidgetUiModel.Content::class)
    fun provideSelectedRecipesCarouselComposable(
        actionProcessor: ActionProcessor,
        addonSubscriptionHideEventInvoker: AddonSubscriptionHideEventInvoker,
        weekIdProvider: WeekIdProvider,
        storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
    ): WidgetUi<out WidgetUiModel> = SelectedRecipesCarouselWidgetComposable(
        actionProcessor,
        addonSubscriptionHideEventInvoker,
        weekIdProvider,
        storeAnalyticsActionProvider,
    )

    /**
     * The carousel's loading placeholder, keyed by its nested Loading class.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(SelectedRecipesCarouselWidgetUiModel.Loading::class)
    fun provideSelectedRecipesCarouselLoadingComposable(): WidgetUi<out WidgetUiModel> =
        SelectedRecipesCarouselWidgetLoadingComposable()

    /**
     * Takes SimpleStringProvider, unlike the selected recipes carousel, which takes
     * StringProvider; these are separate bindings. It shares the reset stream, the add-on events
     * and both card mappers with that carousel, and adds a menu-by-category source.
     */
    @Provides
    @IntoMap
    @WidgetContentInfoKey(HorizontalItemsListWidgetContentInfo::class)
    fun provideHorizontalItemsListProvider(
        stringProvider: SimpleStringProvider,
        menuByCategoryProvider: MenuByCategoryProvider,
        editableCourseUiModelMapper: Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel>,
        storeRecipeCardUiModelMapper: Mapper<StoreRecipeCardUiModelMapper.Params, StoreRecipeCardUiModel>,
        resetActiveSessionObservable: ResetActiveSessionObservable,
        addonSubscriptionEventsObservable: AddonSubscriptionEventsObservable,
    ): WidgetUiModelProvider<*> = HorizontalItemsListWidgetUiModelProvider(
        stringProvider,
        menuByCategoryProvider,
        editableCourseUiModelMapper,
        storeRecipeCardUiModelMapper,
        resetActiveSessionObservable,
        addonSubscriptionEventsObservable,
    )

    /**
     * Unlike the carousels, the horizontal list keys its content composable by the top-level
     * HorizontalItemsListWidgetUiModel. Its loading composable uses a separate
     * HorizontalItemsListWidgetLoadingUiModel class rather than nested Content and Loading
     * classes. It also receives the category benefit banner composable provider.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(HorizontalItemsListWidgetUiModel::class)
    fun provideHorizontalItemsListComposable(
        actionProcessor: ActionProcessor,
        categoryBenefitBannerComposableProvider: CategoryBenefitBannerComposableProvider,
        storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
        addonSubscriptionHideEventInvoker: AddonSubscriptionHideEventInvoker,
        weekIdProvider: WeekIdProvider,
    ): WidgetUi<out WidgetUiModel> = HorizontalItemsListWidgetComposable(
        actionProcessor,
        categoryBenefitBannerComposableProvider,
        storeAnalyticsActionProvider,
        addonSubscriptionHideEventInvoker,
        weekIdProvider,
    )

    /**
     * The horizontal list's loading placeholder, keyed by its own loading model class.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(HorizontalItemsListWidgetLoadingUiModel::class)
    fun provideHorizontalItemsListLoadingComposable(): WidgetUi<out WidgetUiModel> =
        HorizontalItemsListWidgetLoadingComposable()

    /** The meal preference of the current subscription's plan, as the subcategory pills track it. */
    @Provides
    fun provideCurrentMealPreferenceProvider(
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        mealPreferenceProvider: MealPreferenceProvider,
    ): CurrentMealPreferenceProvider = CurrentMealPreferenceProvider {
        // The provider is built from a lambda, so the lookup runs anew each time it is called
        // rather than once at injection. flatMap chains the preference lookup onto the id lookup,
        // so the preference is requested with the id that lookup yields.
        currentSubscriptionIdProvider.getId().flatMap(mealPreferenceProvider::getMealPreference)
    }

    /**
     * The pills provider takes the meal preference provider above, together with the categories
     * provider, the current subscription id and the simple string provider.
     */
    @Provides
    @IntoMap
    @WidgetContentInfoKey(SubcategoryPillsWidgetContentInfo::class)
    fun provideSubcategoryPillsProvider(
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        categoriesProvider: CategoriesProvider,
        stringProvider: SimpleStringProvider,
        currentMealPreferenceProvider: CurrentMealPreferenceProvider,
    ): WidgetUiModelProvider<*> = SubcategoryPillsWidgetUiModelProvider(
        currentSubscriptionIdProvider,
        categoriesProvider,
        stringProvider,
        currentMealPreferenceProvider,
    )

    /**
     * The pills content composable is keyed by the top-level SubcategoryPillsWidgetUiModel and
     * given the action processor and the analytics action provider.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(SubcategoryPillsWidgetUiModel::class)
    fun provideSubcategoryPillsComposable(
        actionProcessor: ActionProcessor,
        storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
    ): WidgetUi<out WidgetUiModel> = SubcategoryPillsWidgetComposable(actionProcessor, storeAnalyticsActionProvider)

    /**
     * The pills loading placeholder, keyed by its separate loading model class.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(SubcategoryPillsWidgetLoadingUiModel::class)
    fun provideSubcategoryPillsLoadingComposable(): WidgetUi<out WidgetUiModel> = SubcategoryPillsLoadingComposable()

    /**
     * The benefit banner's content info comes from the storefront benefit banner package, not the
     * widgets package. Its provider combines the banner data provider with the current
     * subscription id.
     */
    @Provides
    @IntoMap
    @WidgetContentInfoKey(BenefitBannerWidgetContentInfo::class)
    fun provideBenefitBannerProvider(
        benefitBannerDataProvider: BenefitBannerDataProvider,
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    ): WidgetUiModelProvider<*> = DefaultBenefitBannerWidgetInfoProvider(benefitBannerDataProvider, currentSubscriptionIdProvider)

    /**
     * The banner's content composable receives the benefit drawer feature, the action processor
     * and the screen source provider; it does not take the store analytics action provider.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(StoreBenefitBannerWidgetContentUiModel::class)
    fun provideBenefitBannerComposable(
        benefitDrawerFeature: BenefitDrawerFeature,
        actionProcessor: ActionProcessor,
        screenSourceProvider: ScreenSourceProvider,
    ): WidgetUi<out WidgetUiModel> =
        DefaultStoreBenefitBannerWidgetComposable(benefitDrawerFeature, actionProcessor, screenSourceProvider)

    /**
     * The banner's loading placeholder takes no dependencies.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(StoreBenefitBannerWidgetLoadingUiModel::class)
    fun provideBenefitBannerLoadingComposable(): WidgetUi<out WidgetUiModel> = StoreBenefitBannerWidgetLoadingComposable()

    /** The week's courses of the main category, with their selection, as the vertical list shows them. */
    @Provides
    @Suppress("LongParameterList")
    fun provideGetSelectedRecipesInfoProvider(
        getMenuCoreInfoUseCase: GetMenuCoreInfoUseCase,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        countryProvider: CountryProvider,
        addonSelectionInfoMapper: EditableWeekAddonSelectionInfoMapper,
        addonLabelProvider: AddonLabelProvider,
        productTagsInfoMapper: ProductTagsInfoMapper,
        editableWeekCourseInfoMapper: EditableWeekCourseInfoMapper,
        menuSelectionStatusComponent: MenuSelectionStatusComponent,
        selectedVariationFlag: SelectedVariationFlag,
        recipeModularityFilter: RecipeModularityFilter,
        presetProvider: PresetProvider,
    ): GetSelectedRecipesInfoProvider = DefaultGetSelectedRecipesInfoProvider(
        getMenuCoreInfoUseCase,
        getCurrentSubscriptionUseCase,
        getSelectedRecipesUseCase,
        countryProvider,
        AddonInfoListMapper(AddOnEditableMenuInfoMapper(addonSelectionInfoMapper)),
        EditableWeekAddonInfoMapper(addonLabelProvider, productTagsInfoMapper, AddonSubscriptionInfoMapper()),
        editableWeekCourseInfoMapper,
        menuSelectionStatusComponent,
        selectedVariationFlag,
        recipeModularityFilter,
        presetProvider,
    )

    /**
     * Builds the root tab indicator mapper and the browse editable week list mapper inline, so
     * each provider instance gets its own. The list mapper combines the course and add-on UI model
     * mappers supplied by the graph.
     */
    @Provides
    @IntoMap
    @WidgetContentInfoKey(VerticalItemsListWidgetContentInfo::class)
    fun provideVerticalItemsListProvider(
        getSelectedRecipesInfoProvider: GetSelectedRecipesInfoProvider,
        recipeInteractionsTracker: RecipeInteractionsTracker,
        editableCourseUiModelMapper: Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel>,
        editableAddonUiModelMapper: Mapper<EditableAddonUiModelMapperParams, EditableRecipeUiModel>,
    ): WidgetUiModelProvider<*> = VerticalItemsListWidgetUiModelProvider(
        getSelectedRecipesInfoProvider,
        recipeInteractionsTracker,
        RootTabIndicatorUiModelMapper(),
        BrowseEditableWeekListMapper(editableCourseUiModelMapper, editableAddonUiModelMapper),
    )

    /**
     * The content composable is the lazy list variant, keyed by the nested Content class. It takes
     * the same RecipeInteractionsTracker type as the list's provider, along with the week id and
     * analytics helpers.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(VerticalItemsListWidgetUiModel.Content::class)
    fun provideVerticalItemsListComposable(
        actionProcessor: ActionProcessor,
        storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
        recipeInteractionsTracker: RecipeInteractionsTracker,
        weekIdProvider: WeekIdProvider,
    ): WidgetUi<out WidgetUiModel> = VerticalItemsLazyListWidgetComposable(
        actionProcessor,
        storeAnalyticsActionProvider,
        recipeInteractionsTracker,
        weekIdProvider,
    )

    /**
     * The vertical list's loading placeholder, keyed by its nested Loading class.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(VerticalItemsListWidgetUiModel.Loading::class)
    fun provideVerticalItemsListLoadingComposable(): WidgetUi<out WidgetUiModel> = VerticalItemsListWidgetLoadingComposable()

    /**
     * Unscoped, and used by the loyalty card provider below. All nine of its dependencies, the URL
     * factory, the label, icon, footer and tag mappers, the selection info mapper and the simple
     * string provider, come from the graph.
     */
    @Provides
    fun provideLoyaltyCardUiModelMapper(
        urlPresentationFactory: UrlPresentationFactory,
        productLabelUiModelMapper: ProductLabelUiModelMapper,
        spicyIconUiModelMapper: ProductSpicyIconUiModelMapper,
        addAddonFooterMapper: AddAddonFooterMapper,
        selectedAddonFooterUiModelMapper: SelectedAddonFooterUiModelMapper,
        productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
        productTagsInfoMapper: ProductTagsInfoMapper,
        editableWeekAddonSelectionInfoMapper: EditableWeekAddonSelectionInfoMapper,
        stringProvider: SimpleStringProvider,
    ): LoyaltyCardUiModelMapper = DefaultLoyaltyCardUiModelMapper(
        urlPresentationFactory,
        productLabelUiModelMapper,
        spicyIconUiModelMapper,
        addAddonFooterMapper,
        selectedAddonFooterUiModelMapper,
        productInfoTagsUiModelMapper,
        productTagsInfoMapper,
        editableWeekAddonSelectionInfoMapper,
        stringProvider,
    )

    /** The loyalty challenge's card: the reward add-on of the customer's challenge, while she is enrolled in it. */
    @Provides
    @IntoMap
    @WidgetContentInfoKey(LoyaltyCardWidgetContentInfo::class)
    fun provideLoyaltyCardProvider(
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        menuExtrasProvider: MenuExtrasProvider,
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        editableWeekStatusProvider: EditableWeekStatusProvider,
        getEnrollmentsUseCase: GetEnrollmentsUseCase,
        loyaltyCardUiModelMapper: LoyaltyCardUiModelMapper,
        countryProvider: CountryProvider,
        stringProvider: SimpleStringProvider,
    ): WidgetUiModelProvider<*> = LoyaltyChallengeWidgetProvider(
        currentSubscriptionIdProvider,
        menuExtrasProvider,
        getSelectedRecipesUseCase,
        editableWeekStatusProvider,
        getEnrollmentsUseCase,
        loyaltyCardUiModelMapper,
        countryProvider,
        stringProvider,
    )

    /**
     * The loyalty card's content composable is keyed by the section model
     * LoyaltySectionWidgetContentUiModel, while its placeholder is keyed by
     * LoyaltyCardWidgetLoadingUiModel.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(LoyaltySectionWidgetContentUiModel::class)
    fun provideLoyaltyCardComposable(
        actionProcessor: ActionProcessor,
        weekIdProvider: WeekIdProvider,
    ): WidgetUi<out WidgetUiModel> = LoyaltySectionContentWidgetComposable(actionProcessor, weekIdProvider)

    /**
     * The loyalty card's loading placeholder takes no dependencies.
     */
    @Provides
    @IntoMap
    @WidgetUiModelKey(LoyaltyCardWidgetLoadingUiModel::class)
    fun provideLoyaltyCardLoadingComposable(): WidgetUi<out WidgetUiModel> = LoyaltyCardWidgetLoadingComposable()
}
