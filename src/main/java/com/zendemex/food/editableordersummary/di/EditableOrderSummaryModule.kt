/*
 * Two Hilt modules that build the editable order summary by hand. The fragment-level module first
 * builds LoadMealsMiddleware from a nested tree of mappers. It then passes that middleware, a
 * reducer, an effect handler and the other middlewares into EditableOrderSummaryViewModel, and
 * also supplies the discard listener, reschedule-date producer and cart survey component. The
 * singleton-level module adds the summary's navigator to the app-wide set of route navigators and
 * binds FeedbackBarComponent, which the fragment module uses as a binding of its ancestor
 * component. None of these providers has a scope annotation, so Dagger calls each one again for
 * every request.
 */
package com.zendemex.food.editableordersummary.di

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.core.customerwallet.domain.DefaultAAAExperimentAllocator
import com.zendemex.core.food.mealcompletion.api.MealCompletionEntryPointSource
import com.zendemex.core.food.mealcompletion.api.MealCompletionSaveListener
import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.core.food.productlabel.api.domain.mapper.AddonLabelProvider
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.ui.mapper.nudge.EditableOrderSummaryCustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.AddonSurchargeUiModelMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.CalculateAddonSelectionQuantityUseCase
import com.zendemex.domain.menu.usecase.GetMenuCoreInfoUseCase
import com.zendemex.domain.menu.usecase.GetNewSkuUseCase
import com.zendemex.domain.menu.usecase.GetSelectedMealsCountUseCase
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.food.autosave.api.domain.components.AutoSaveTracker
import com.zendemex.food.autosave.api.domain.components.AutoSaveUpdatesUiComponent
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.autosave.cart.infobanner.api.domain.usecase.GetCartInfoBannerInfoUseCase
import com.zendemex.food.autosave.cart.infobanner.api.ui.mapper.CartInfoBannerUiModelMapper
import com.zendemex.food.discard.selection.api.DiscardSelectionFeature
import com.zendemex.food.editableordersummary.domain.publisher.EditableOrderSummaryPublisher
import com.zendemex.food.editableordersummary.domain.usecase.GetAddonsByCategoryAndCountResultUseCase
import com.zendemex.food.editableordersummary.domain.usecase.GetAddonsInEosResultUseCase
import com.zendemex.food.editableordersummary.domain.usecase.GetMenuFloatingCTAButtonInfoUseCase
import com.zendemex.food.editableordersummary.domain.usecase.ShouldShowAddonsInEosUseCase
import com.zendemex.food.editableordersummary.ui.EditableOrderSummaryEffectHandler
import com.zendemex.food.editableordersummary.ui.factories.SelectionIntentFactory
import com.zendemex.food.editableordersummary.ui.listener.DiscardListener
import com.zendemex.food.editableordersummary.ui.mapper.AddAddonUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.AddMealUiModelsMapper
import com.zendemex.food.editableordersummary.ui.mapper.AddonCarouselItemListUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.AddonDiscountLabelUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.DiscountedColorMapper
import com.zendemex.food.editableordersummary.ui.mapper.EmptyBoxSectionMapper
import com.zendemex.food.editableordersummary.ui.mapper.ErrorFeedbackUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.MaxNumberOfMealsReachedMessageProvider
import com.zendemex.food.editableordersummary.ui.mapper.MenuUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.QuantityHeaderUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.SeamlessExtraUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.SelectedAddonSurchargeUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.SelectedAddonsUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.SelectedCourseSurchargeUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.SelectedCoursesUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.SelectedModularAddonSurchargeUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.SelectedModularAddonsUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.SelectionMealUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.UnselectedAddonsMapper
import com.zendemex.food.editableordersummary.ui.mappers.SelectedItemsBadgeUiModelMapper
import com.zendemex.food.editableordersummary.ui.middleware.AddAddonNudgeClickedMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.AddMealNudgeClickedMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.AnalyticsMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.AutoSaveUpdatesMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.CartInfoBannerMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.CloseBasketMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.FloatingButtonActionMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.InitTopBarMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.IntentAnalyticsMapper
import com.zendemex.food.editableordersummary.ui.middleware.InteractionsStateMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.LoadMealsMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.MealSelectorActionFactory
import com.zendemex.food.editableordersummary.ui.middleware.MealSelectorMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.MealSelectorObserverMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.OpenScreenMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.PublisherMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.ShouldShowMenuFloatingCTAButtonMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.SnapBannerMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.TrackAnalyticsEventsMiddleware
import com.zendemex.food.editableordersummary.ui.navigation.EditableOrderSummaryRouteNavigator
import com.zendemex.food.editableordersummary.ui.reducer.EditableOrderSummaryReducer
import com.zendemex.food.editableordersummary.ui.revamp.component.CartSurveyComponent
import com.zendemex.food.editableordersummary.ui.revamp.component.DefaultCartSurveyComponent
import com.zendemex.food.editableordersummary.ui.revamp.component.DefaultFeedbackBarComponent
import com.zendemex.food.editableordersummary.ui.revamp.component.RescheduleDateProducer
import com.zendemex.food.editableordersummary.ui.screen.EditableOrderSummaryViewModel
import com.zendemex.food.extrameal.domain.mapper.SeamlessExtraMealPriceCalculator
import com.zendemex.food.extrameal.ui.mapper.ExtraMealPriceTextsMapper
import com.zendemex.food.extrameal.ui.mapper.ProductPricePerMealCalculator
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.mealselection.domain.MealSelectorActionResultPublisher
import com.zendemex.food.mealselection.domain.MealsSelectionRepository
import com.zendemex.food.mealselection.domain.SelectedRecipesFetcher
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.food.menu.api.domain.usecase.GetSelectionChangesUseCase
import com.zendemex.food.price.summary.api.ui.FeedbackBarComponent
import com.zendemex.food.saveselection.api.domain.usecase.GetMealChoiceSavingStateUseCase
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveStateComponent
import com.zendemex.localisation.api.extensions.OrdinalFormatter
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.floatingcta.domain.usecase.GetBrowseFloatingButtonMealsSelectionInfoUseCase
import com.zendemex.menu.floatingcta.ui.mapper.MenuFloatingButtonMapper
import com.zendemex.menu.tooltip.ui.mapper.TooltipTextHelper
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.snap.inline.banner.api.ui.mapper.SnapInlineBannerDynamicProvider
import com.zendemex.snap.inline.banner.api.ui.mapper.SnapInlineBannerInfoProvider
import com.zendemex.snap.state.api.domain.usecase.GetSnapStateProvider
import com.zendemex.snap.state.api.model.SnapState
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.userinsights.api.UserInsightsProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Named

/**
 * The order summary dialog's view model with its reducer, effect handler and middlewares, and what the dialog
 * injects beside it; they live as long as the dialog. Its route navigator is in [EditableOrderSummaryRouteModule].
 */
@Module
@InstallIn(FragmentComponent::class)
internal object EditableOrderSummaryModule {

    /**
     * Builds the mapper tree and the add-ons use case, then the middleware. The parameters go
     * three ways. String, formatting, label and cart-revamp flag providers feed the mappers.
     * getMenuCoreInfoUseCase, mealsSelectionRepository, remoteConfigService and
     * selectedRecipesFetcher feed the add-ons use case. The rest, including
     * autoSaveFeatureFlagState, go straight to LoadMealsMiddleware. countryProvider goes two ways:
     * the object itself to the middleware, and a getCountry reference to
     * SeamlessExtraUiModelMapper. Everything built inline here is new on each call.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideLoadMealsMiddleware(
        countryProvider: CountryProvider,
        stringProvider: StringProvider,
        simpleStringProvider: SimpleStringProvider,
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        getMinCoursesUseCase: GetMinCoursesUseCase,
        getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
        singleSubscriptionRepository: SingleSubscriptionRepository,
        getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase,
        menuExtrasProvider: MenuExtrasProvider,
        getNewSkuUseCase: GetNewSkuUseCase,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
        cartRevampFeatureFlagState: CartRevampFeatureFlagState,
        deliveryFormatter: DeliveryFormatter,
        shouldShowCustomizationProvider: ShouldShowCustomizationProvider,
        maxNumberOfMealsReachedMessageProvider: MaxNumberOfMealsReachedMessageProvider,
        ordinalFormatter: OrdinalFormatter,
        addonSurchargeUiModelMapper: AddonSurchargeUiModelMapper,
        productLabelUiModelMapper: ProductLabelUiModelMapper,
        addonLabelProvider: AddonLabelProvider,
        getMenuCoreInfoUseCase: GetMenuCoreInfoUseCase,
        mealsSelectionRepository: MealsSelectionRepository,
        remoteConfigService: RemoteConfigService,
        selectedRecipesFetcher: SelectedRecipesFetcher,
    ): LoadMealsMiddleware {
        // A single QuantityHeaderUiModelMapper is passed to both SelectedAddonsUiModelMapper and
        // SelectedCoursesUiModelMapper, so the add-on and course sections receive the same object.
        val quantityHeaderUiModelMapper = QuantityHeaderUiModelMapper(stringProvider)
        // MenuUiModelMapper takes six sub-mappers by position: add add-on, selected add-ons,
        // unselected add-ons, selected modular add-ons, empty box section and selection meal. The
        // unselected add-ons carousel combines the surcharge, discount-label and string mappers.
        // The selection-meal mapper nests the selected-course mapper, the add-meal mapper, the
        // max-meals message provider and SeamlessExtraUiModelMapper. SeamlessExtraUiModelMapper
        // gets a getCountry reference, so the country is fetched whenever it calls that reference,
        // not fixed here.
        val menuUiModelMapper = MenuUiModelMapper(
            AddAddonUiModelMapper(stringProvider),
            SelectedAddonsUiModelMapper(stringProvider, quantityHeaderUiModelMapper, SelectedAddonSurchargeUiModelMapper()),
            UnselectedAddonsMapper(
                stringProvider,
                AddonCarouselItemListUiModelMapper(
                    addonSurchargeUiModelMapper,
                    AddonDiscountLabelUiModelMapper(productLabelUiModelMapper, addonLabelProvider, DiscountedColorMapper()),
                    stringProvider,
                ),
            ),
            SelectedModularAddonsUiModelMapper(stringProvider, SelectedModularAddonSurchargeUiModelMapper()),
            EmptyBoxSectionMapper(stringProvider, deliveryFormatter),
            SelectionMealUiModelMapper(
                SelectedCoursesUiModelMapper(
                    quantityHeaderUiModelMapper,
                    stringProvider,
                    EditableOrderSummaryCustomizationNudgeUiModelMapper(shouldShowCustomizationProvider),
                    SelectedCourseSurchargeUiModelMapper(stringProvider),
                ),
                AddMealUiModelsMapper(stringProvider),
                maxNumberOfMealsReachedMessageProvider,
                SeamlessExtraUiModelMapper(
                    ExtraMealPriceTextsMapper(simpleStringProvider, ProductPricePerMealCalculator(), ordinalFormatter),
                    SeamlessExtraMealPriceCalculator(),
                    countryProvider::getCountry,
                    cartRevampFeatureFlagState,
                ),
            ),
        )
        // The add-ons result use case is put together here from three parts:
        // GetAddonsByCategoryAndCountResultUseCase over menu core info and the meals selection
        // repository, ShouldShowAddonsInEosUseCase over remote config, and selectedRecipesFetcher.
        // Arguments are positional, so any reordering of LoadMealsMiddleware's constructor must be
        // repeated here.
        return LoadMealsMiddleware(
            countryProvider,
            getSelectedRecipesUseCase,
            getMinCoursesUseCase,
            getMaxMealSizeUseCase,
            singleSubscriptionRepository,
            getMealsAvailableToProductTypeUseCase,
            menuExtrasProvider,
            menuUiModelMapper,
            GetAddonsInEosResultUseCase(
                GetAddonsByCategoryAndCountResultUseCase(getMenuCoreInfoUseCase, mealsSelectionRepository),
                ShouldShowAddonsInEosUseCase(remoteConfigService),
                selectedRecipesFetcher,
            ),
            getNewSkuUseCase,
            getDeliveryDateUseCase,
            autoSaveFeatureFlagState,
        )
    }

    @Provides
    @Suppress("LongParameterList")
    fun provideViewModel(
        stringProvider: StringProvider,
        simpleStringProvider: SimpleStringProvider,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        getSelectedMealsCountUseCase: GetSelectedMealsCountUseCase,
        deliveryFormatter: DeliveryFormatter,
        selectedItemsBadgeUiModelMapper: SelectedItemsBadgeUiModelMapper,
        actionResultPublisher: MealSelectorActionResultPublisher,
        tooltipTextHelper: TooltipTextHelper,
        getCartInfoBannerInfoUseCase: GetCartInfoBannerInfoUseCase,
        cartInfoBannerUiModelMapper: CartInfoBannerUiModelMapper,
        autoSaveTracker: AutoSaveTracker,
        loadMealsMiddleware: LoadMealsMiddleware,
        calculateAddonSelectionQuantityUseCase: CalculateAddonSelectionQuantityUseCase,
        mealSelector: MealSelector,
        autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
        @Named("countryCodeProvider") countryCodeProvider: () -> String,
        screenNameProvider: ScreenNameProvider,
        getSelectionChangesUseCase: GetSelectionChangesUseCase,
        analytics: HFAnalytics,
        getBrowseFloatingButtonMealsSelectionInfoUseCase: GetBrowseFloatingButtonMealsSelectionInfoUseCase,
        menuFloatingButtonMapper: MenuFloatingButtonMapper,
        getMealChoiceSavingStateUseCase: GetMealChoiceSavingStateUseCase,
        editableOrderSummaryPublisher: EditableOrderSummaryPublisher,
        mealCompletionEntryPointSource: MealCompletionEntryPointSource,
        autoSaveUpdatesUiComponent: AutoSaveUpdatesUiComponent,
        saveStateComponent: SaveStateComponent,
        getSnapStateProvider: GetSnapStateProvider,
        snapInlineBannerInfoProvider: SnapInlineBannerInfoProvider<SnapState>,
        snapInlineBannerDynamicProvider: SnapInlineBannerDynamicProvider<SnapState>,
    ): EditableOrderSummaryViewModel = EditableOrderSummaryViewModel(
        EditableOrderSummaryReducer(simpleStringProvider),
        EditableOrderSummaryEffectHandler(ErrorFeedbackUiModelMapper(), stringProvider, IntentAnalyticsMapper()),
        InitTopBarMiddleware(getDeliveryDateUseCase, getSelectedMealsCountUseCase, deliveryFormatter, selectedItemsBadgeUiModelMapper, stringProvider),
        MealSelectorObserverMiddleware(actionResultPublisher, SelectionIntentFactory(tooltipTextHelper)),
        CartInfoBannerMiddleware(getCartInfoBannerInfoUseCase, cartInfoBannerUiModelMapper, autoSaveTracker),
        loadMealsMiddleware,
        MealSelectorMiddleware(calculateAddonSelectionQuantityUseCase, MealSelectorActionFactory(), mealSelector, autoSaveFeatureFlagState),
        TrackAnalyticsEventsMiddleware(countryCodeProvider, screenNameProvider),
        CloseBasketMiddleware(getSelectionChangesUseCase, autoSaveFeatureFlagState),
        OpenScreenMiddleware(countryCodeProvider, screenNameProvider),
        AnalyticsMiddleware(analytics),
        ShouldShowMenuFloatingCTAButtonMiddleware(
            GetMenuFloatingCTAButtonInfoUseCase(getBrowseFloatingButtonMealsSelectionInfoUseCase),
            menuFloatingButtonMapper,
            getMealChoiceSavingStateUseCase,
            autoSaveFeatureFlagState,
        ),
        FloatingButtonActionMiddleware(),
        AddMealNudgeClickedMiddleware(),
        AddAddonNudgeClickedMiddleware(),
        PublisherMiddleware(editableOrderSummaryPublisher, mealCompletionEntryPointSource),
        AutoSaveUpdatesMiddleware(autoSaveUpdatesUiComponent),
        InteractionsStateMiddleware(saveStateComponent),
        SnapBannerMiddleware(getSnapStateProvider, snapInlineBannerInfoProvider, snapInlineBannerDynamicProvider),
    )

    /**
     * DiscardListener gets the MealSelector along with DiscardSelectionFeature, WeekIdProvider and
     * MenuSelectionStatusComponent. It shares one MealSelector with the view model's
     * MealSelectorMiddleware only if MealSelector's own binding is scoped, because these providers
     * are not.
     */
    @Provides
    fun provideDiscardListener(
        discardSelectionFeature: DiscardSelectionFeature,
        weekIdProvider: WeekIdProvider,
        menuSelectionStatusComponent: MenuSelectionStatusComponent,
        mealSelector: MealSelector,
    ): DiscardListener = DiscardListener(discardSelectionFeature, weekIdProvider, menuSelectionStatusComponent, mealSelector)

    /**
     * RescheduleDateProducer needs a FeedbackBarComponent, which this fragment module does not
     * bind. It resolves to the DefaultFeedbackBarComponent bound in
     * EditableOrderSummaryRouteModule on the singleton component.
     */
    @Provides
    fun provideRescheduleDateProducer(
        feedbackBarComponent: FeedbackBarComponent,
        simpleStringProvider: SimpleStringProvider,
    ): RescheduleDateProducer = RescheduleDateProducer(feedbackBarComponent, simpleStringProvider)

    /**
     * Binds the CartSurveyComponent interface to a new DefaultCartSurveyComponent over
     * UserInsightsProvider on every request.
     */
    @Provides
    fun provideCartSurveyComponent(userInsightsProvider: UserInsightsProvider): CartSurveyComponent =
        DefaultCartSurveyComponent(userInsightsProvider)
}

/**
 * Opens the order summary for [com.zendemex.route.EditableOrderSummaryDialogRoute] over the screen on display.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object EditableOrderSummaryRouteModule {

    @Provides
    @IntoSet
    fun provideRouteNavigator(
        experimentationProvider: ExperimentationProvider,
        customerExperimentationUserProvider: CustomerExperimentationUserProvider,
        mealCompletionSaveListener: MealCompletionSaveListener,
    ): RouteNavigator<out Route> = EditableOrderSummaryRouteNavigator(
        DefaultAAAExperimentAllocator(experimentationProvider, customerExperimentationUserProvider),
        mealCompletionSaveListener,
    )

    /**
     * Exposes the injected DefaultFeedbackBarComponent as FeedbackBarComponent, so Dagger must be
     * able to build DefaultFeedbackBarComponent itself. Placing it on the singleton component lets
     * fragment-level bindings such as RescheduleDateProducer reach it. Whether screens share one
     * instance depends on DefaultFeedbackBarComponent's own scope.
     */
    @Provides
    fun provideFeedbackBarComponent(
        component: DefaultFeedbackBarComponent,
    ): FeedbackBarComponent = component
}
