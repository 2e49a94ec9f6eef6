/*
 * Wires the dependency graph for the category page, the cross-selling page and the editable menu,
 * plus one app-wide flag they share. BrowseScreensModule, installed per fragment, builds a
 * BrowseCategoryReducer from paired UI and internal sub-reducers, and one middleware delegate per
 * screen. Each delegate gets screen-specific loader middlewares built inline, plus shared
 * middlewares requested from their own provider methods. The recipe-info use case and the mappers
 * the loaders need are assembled here, with some mapper objects reused across one use-case graph.
 * BrowseCrossSellingFlagModule keeps one DefaultCrossSellingChangedFlagUpdater for the whole app,
 * so the reducer and the confirmation-toast middleware in every fragment hold the same object.
 */
package com.zendemex.features.browsebycategories.di

import com.zendemex.benefitbanner.api.StoreBenefitBannerComposableProvider
import com.zendemex.benefitbanner.ui.view.DefaultStoreBenefitBannerComposableProvider
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.mapper.BrowseCategoryCarouselUiModelMapperParams
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseCategoryCarouselUiModel
import com.zendemex.core.browsebycategories.widgets.fooditems.mapper.BrowseAddonTiledSubcategoryFooterUiModelMapper
import com.zendemex.core.browsebycategories.widgets.fooditems.mapper.BrowseCourseTiledSubcategoryFooterUiModelMapper
import com.zendemex.core.browsebycategories.widgets.fooditems.mapper.BrowseTiledSubcategoriesUiModelMapperParams
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.mapper.BrowseEditableRecipeUiModelMapper
import com.zendemex.core.browsebycategories.widgets.recipeCard.mapper.BrowseEditableWeekListMapper
import com.zendemex.core.browsebycategories.widgets.sectionsHeader.model.SectionHeaderUiModel
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.mapper.CategoryTabIndicatorUiModelMapper
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.core.food.ageconfirmation.api.SelectedAgeVerificationShowedFlag
import com.zendemex.core.food.browsebycategory.api.domain.provider.BrowseConfigProvider
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.core.food.presaveverification.PreSaveProcessor
import com.zendemex.core.food.productlabel.api.domain.mapper.AddonLabelProvider
import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.core.food.recipecustomization.api.domain.filter.RecipeModularityFilter
import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.CourseSurchargeUiModelMapper
import com.zendemex.core.food.recipesurcharge.ui.mapper.DefaultCourseSurchargeUiModelMapper
import com.zendemex.core.food.skippedstore.api.domain.storeunskip.StoreUnskipAction
import com.zendemex.core.food.skippedstore.api.ui.analytics.SkippedStoreTracker
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.provider.UnskipFloatingButtonUiModelProvider
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.SuccessfulUnskipDialog
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.core.preset.api.GetSubscriptionByIdWithPresetUseCase
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekAddonSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekCourseSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.provider.IsAddActionRedesignEnabled
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddAddonFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddCourseFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedAddonFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedCourseFooterUiModelMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.customerwallet.usecase.ApplyAdditionalVoucherCodeUseCase
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.domain.menu.repository.MenuMealsSorter
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.GetMenuCoreInfoUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.browsebycategories.domain.mapper.CrossSellingSubcategoriesMapper
import com.zendemex.features.browsebycategories.domain.mapper.RelatedSubcategoriesMapper
import com.zendemex.features.browsebycategories.domain.provider.CategoryEditableWeekItemsProvider
import com.zendemex.features.browsebycategories.domain.provider.CrossSellingEditableWeekItemsProvider
import com.zendemex.features.browsebycategories.domain.provider.RootEditableWeekItemsProvider
import com.zendemex.features.browsebycategories.domain.provider.handler.DefaultCrossSellingCarouselHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen.CourseVariationHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen.DefaultCategoryEditableWeekRecipeInfoHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen.DefaultCategoryRecipeModularityHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen.DefaultCategoryRelatedHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.crosssellingscreen.DefaultCrossSellingEditableWeekAddonInfoHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.crosssellingscreen.DefaultSubcategoryCrossSellingCarouselHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.editablemenuscreen.DefaultRootEditableWeekRecipeInfoHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.editablemenuscreen.DefaultRootFeaturedSubcategoriesHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.editablemenuscreen.DefaultRootRecipeModularityHandler
import com.zendemex.features.browsebycategories.domain.usecase.DefaultGetParentIdsUseCase
import com.zendemex.features.browsebycategories.domain.usecase.GetBrowseByCategoryRecipeInfoUseCase
import com.zendemex.features.browsebycategories.domain.usecase.GetBrowseByCategoryResultUseCase
import com.zendemex.features.browsebycategories.domain.usecase.GetEditableRecipeInfoUseCase
import com.zendemex.features.browsebycategories.domain.usecase.UpdateSelectedMenuQuantitiesUseCase
import com.zendemex.features.browsebycategories.navigation.categorydirection.CategoryRedirect
import com.zendemex.features.browsebycategories.ui.analytics.tracker.BrowseByCategoriesTracker
import com.zendemex.features.browsebycategories.ui.browsebycategory.reducer.BrowseCategoryReducer
import com.zendemex.features.browsebycategories.ui.browsebycategory.reducer.BrowseInternalReducer
import com.zendemex.features.browsebycategories.ui.browsebycategory.reducer.BrowseUiReducer
import com.zendemex.features.browsebycategories.ui.feature.analytics.middleware.BrowseByCategoriesAnalyticsMiddleware
import com.zendemex.features.browsebycategories.ui.feature.analytics.reducer.AnalyticsUiReducer
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.middleware.ConfirmationToastMiddleware
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.reducer.ConfirmationToastInternalReducer
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.reducer.ConfirmationToastUiReducer
import com.zendemex.features.browsebycategories.ui.feature.crossselling.middleware.CrossSellingNavigationMiddleware
import com.zendemex.features.browsebycategories.ui.feature.crossselling.reducer.CrossSellingNavigationInternalReducer
import com.zendemex.features.browsebycategories.ui.feature.crossselling.reducer.CrossSellingNavigationUiReducer
import com.zendemex.features.browsebycategories.ui.feature.interactions.middleware.InteractionsStateMiddleware
import com.zendemex.features.browsebycategories.ui.feature.interactions.reducer.InteractionsStateInternalReducer
import com.zendemex.features.browsebycategories.ui.feature.interactions.reducer.InteractionsStateUiReducer
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.AddonSubscriptionConsumerMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.AddonsPairingMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorAddonMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorConfirmActionsMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorObserverMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.factory.MealSelectorActionFactory
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.factory.SelectionEventFactory
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.reducer.RecipeCardInternalReducer
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.reducer.RecipeCardUiReducer
import com.zendemex.features.browsebycategories.ui.feature.saveselection.middleware.SaveMealSelectionMiddleware
import com.zendemex.features.browsebycategories.ui.feature.saveselection.reducer.SaveMealSelectionInternalReducer
import com.zendemex.features.browsebycategories.ui.feature.saveselection.reducer.SaveMealSelectionUiReducer
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.middleware.UnskipWeekMiddleware
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.reducer.UnskipInternalReducer
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.reducer.UnskipUiReducer
import com.zendemex.features.browsebycategories.ui.feature.stickypill.middleware.StickyPillObserverMiddleware
import com.zendemex.features.browsebycategories.ui.feature.stickypill.reducer.StickyPillInternalReducer
import com.zendemex.features.browsebycategories.ui.feature.stickypill.reducer.StickyPillUiReducer
import com.zendemex.features.browsebycategories.ui.feature.voucher.middleware.ApplyAdditionalVoucherMiddleware
import com.zendemex.features.browsebycategories.ui.feature.voucher.reducer.VoucherInternalReducer
import com.zendemex.features.browsebycategories.ui.feature.voucher.reducer.VoucherUiReducer
import com.zendemex.features.browsebycategories.ui.screen.AddonSubscriptionListener
import com.zendemex.features.browsebycategories.ui.screen.DiscardListener
import com.zendemex.features.browsebycategories.ui.screen.SharedRecipeCardActionListener
import com.zendemex.features.browsebycategories.ui.screen.SharedScreenActionDelegateProvider
import com.zendemex.features.browsebycategories.ui.screen.SubscriptionActionListener
import com.zendemex.features.browsebycategories.ui.screen.categorypage.mapper.CategoryPageToolbarInfo
import com.zendemex.features.browsebycategories.ui.screen.categorypage.mapper.CategoryPageToolbarUiModelMapper
import com.zendemex.features.browsebycategories.ui.screen.categorypage.middleware.ParentCategoryLoadDataMiddleware
import com.zendemex.features.browsebycategories.ui.screen.categorypage.middleware.ParentCategoryMiddlewareDelegate
import com.zendemex.features.browsebycategories.ui.screen.categorypage.reducer.ParentCategoryInternalReducer
import com.zendemex.features.browsebycategories.ui.screen.categorypage.reducer.ParentCategoryUiReducer
import com.zendemex.features.browsebycategories.ui.screen.crossselling.component.CrossSellingChangedFlagUpdater
import com.zendemex.features.browsebycategories.ui.screen.crossselling.component.DefaultCrossSellingChangedFlagUpdater
import com.zendemex.features.browsebycategories.ui.screen.crossselling.mapper.CategoriesRecipesUiModelMapper
import com.zendemex.features.browsebycategories.ui.screen.crossselling.middleware.CrossSellingLoadCategoriesMiddleware
import com.zendemex.features.browsebycategories.ui.screen.crossselling.middleware.CrossSellingLoadInitialDataMiddleware
import com.zendemex.features.browsebycategories.ui.screen.crossselling.middleware.CrossSellingMiddlewareDelegate
import com.zendemex.features.browsebycategories.ui.screen.crossselling.reducer.CrossSellingInternalReducer
import com.zendemex.features.browsebycategories.ui.screen.crossselling.reducer.CrossSellingUiReducer
import com.zendemex.features.browsebycategories.ui.screen.delegate.AddonSubscriptionDrawerDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.AgeVerificationActionDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.BoxDowngradeConfirmationActionDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.CustomizationDrawerDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.RecipePreviewActionDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.SaveSelectionActionDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.SkippedStoreDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.SoldOutActionDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.StopTracingDelegate
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.middleware.EditableMenuDismissMiddleware
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.middleware.EditableMenuLoadInitialDataMiddleware
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.middleware.EditableMenuMiddlewareDelegate
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.reducer.EditableMenuInternalReducer
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.reducer.EditableMenuUiReducer
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.mapper.FeedbackBarUiModelMapper
import com.zendemex.features.browsebycategories.ui.shared.mapper.BrowseMenuFloatingButtonMapper
import com.zendemex.features.browsebycategories.ui.shared.mapper.BrowseMenuFloatingButtonMapperParams
import com.zendemex.features.food.autosave.domain.component.SelectionToastMapper
import com.zendemex.food.addonssubscription.AddonSubscriptionConsumer
import com.zendemex.food.addonssubscription.DefaultAddonSubscriptionConsumer
import com.zendemex.food.addonssubscription.DefaultAddonSubscriptionQuantityChangeFeature
import com.zendemex.food.addonssubscription.domain.mapper.AddonSubscriptionInfoMapper
import com.zendemex.food.addonssubscription.ui.mapper.AddonSubscriptionStatusMapper
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.autosave.api.domain.components.AutoSaveUpdatesUiComponent
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider
import com.zendemex.food.autosave.api.domain.model.ConfirmationToastMapperInput
import com.zendemex.food.autosave.api.domain.model.SelectionEvent
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.belowminrequiredmealsstickypill.domain.usecase.DefaultGetBelowMinRequiredMealsStickyPillInfoUseCase
import com.zendemex.food.belowminrequiredmealsstickypill.ui.DefaultBelowMinRequiredMealsStickyPillUiModelMapper
import com.zendemex.food.discard.selection.api.DiscardSelectionFeature
import com.zendemex.food.editableordersummary.domain.publisher.EditableOrderSummaryPublisher
import com.zendemex.food.editableordersummary.ui.mappers.SelectedItemsBadgeUiModelMapper
import com.zendemex.food.editableweek.domain.mapper.AddOnEditableMenuInfoMapper
import com.zendemex.food.editableweek.domain.mapper.AddonInfoListMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekAddonInfoMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekCourseInfoMapper
import com.zendemex.food.editableweek.ui.mapper.EditableAddonUiModelMapperParams
import com.zendemex.food.editableweek.ui.mapper.EditableCourseUiModelMapperParams
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.food.extrameal.domain.mapper.ExtraMealPriceTextsInfoMapper
import com.zendemex.food.extrameal.domain.mapper.SeamlessExtraMealPriceCalculator
import com.zendemex.food.extrameal.domain.usecase.GetExtraMealStickyPillInfoUseCase
import com.zendemex.food.extrameal.ui.mapper.ExtraMealPriceTextsMapper
import com.zendemex.food.extrameal.ui.mapper.ExtraMealStickyPillUiMapper
import com.zendemex.food.extrameal.ui.mapper.ProductPricePerMealCalculator
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.mealselection.domain.MealSelectorActionResultPublisher
import com.zendemex.food.mealselection.domain.SelectedRecipesFetcher
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.food.menu.api.domain.usecase.GetSelectedCoursesCountUseCase
import com.zendemex.food.recipetile.ui.mapper.ImageAlphaMapper
import com.zendemex.food.savedpilll.api.domain.flag.SaveStateComponent
import com.zendemex.food.saveselection.api.domain.analytics.TrackFoodSavedUseCase
import com.zendemex.food.saveselection.api.domain.usecase.SaveMealSelectionUseCase
import com.zendemex.localisation.api.extensions.OrdinalFormatter
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.floatingcta.domain.usecase.GetBrowseFloatingButtonMealsSelectionInfoUseCase
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.menu.stickypill.ui.mapper.MenuStickyPillUiModelMapper
import com.zendemex.menu.tooltip.ui.mapper.TooltipTextHelper
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.Mapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The three browse screens' store parts (category page, cross-selling page, editable menu): their reducer, middleware
 * delegates, shared listeners and screen action delegates, built per fragment as [CategoryDrawerModule] does for the
 * drawer. [SubscriptionActionListener] is fragment-scoped: it is the fragment's subscription listener and the
 * middlewares' [AddonSubscriptionListener] at once.
 */
@Module
@InstallIn(FragmentComponent::class)
internal object BrowseScreensModule {

    /**
     * Combines two reducer groups into one BrowseCategoryReducer: the UI group takes 12
     * sub-reducers and the internal group 11, and a feature's reducer must be added to the
     * matching group here to take part. AnalyticsUiReducer has no internal counterpart. Only the
     * confirmation-toast pair takes dependencies: the UI side gets the auto-save flag state and an
     * inline toast mapper, the internal side gets the app-wide cross-selling flag. The binding is
     * unscoped, so each request builds the whole tree again.
     */
    @Provides
    fun provideBrowseCategoryReducer(
        autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
        crossSellingChangedFlagUpdater: CrossSellingChangedFlagUpdater,
        selectionToastMapper: SelectionToastMapper,
    ): BrowseCategoryReducer = BrowseCategoryReducer(
        BrowseUiReducer(
            AnalyticsUiReducer(),
            CrossSellingNavigationUiReducer(),
            CrossSellingUiReducer(),
            EditableMenuUiReducer(),
            ParentCategoryUiReducer(),
            RecipeCardUiReducer(),
            SaveMealSelectionUiReducer(),
            StickyPillUiReducer(),
            ConfirmationToastUiReducer(autoSaveFeatureFlagState, object : Mapper<ConfirmationToastMapperInput, ConfirmationToastUiModel> {
                // Adapts the reducer's ConfirmationToastMapperInput to the shared
                // SelectionToastMapper by reducing it to one flag. isSaved true maps to
                // SelectionEvent.Selected and false maps to SelectionEvent.SavedError; no other
                // field of the input reaches the toast. For example, an input with isSaved = false
                // yields whatever model selectionToastMapper builds for SavedError.
                override fun apply(input: ConfirmationToastMapperInput) =
                    selectionToastMapper.apply(if (input.isSaved) SelectionEvent.Selected else SelectionEvent.SavedError)
            }),
            VoucherUiReducer(),
            InteractionsStateUiReducer(),
            UnskipUiReducer(),
        ),
        BrowseInternalReducer(
            CrossSellingNavigationInternalReducer(),
            CrossSellingInternalReducer(),
            EditableMenuInternalReducer(),
            ParentCategoryInternalReducer(),
            RecipeCardInternalReducer(),
            SaveMealSelectionInternalReducer(),
            StickyPillInternalReducer(),
            ConfirmationToastInternalReducer(crossSellingChangedFlagUpdater),
            VoucherInternalReducer(),
            InteractionsStateInternalReducer(),
            UnskipInternalReducer(),
        ),
    )

    /**
     * Built from the string provider and tooltip helper. Its only consumer in this module is the
     * inline confirmation-toast mapper in provideBrowseCategoryReducer. Being unscoped, each
     * request creates a new mapper.
     */
    @Provides
    fun provideSelectionToastMapper(stringProvider: StringProvider, tooltipTextHelper: TooltipTextHelper) =
        SelectionToastMapper(stringProvider, tooltipTextHelper)

    /**
     * Returns the injected SubscriptionActionListener itself under the AddonSubscriptionListener
     * type, with no wrapping. This means AgeVerificationActionDelegate,
     * MealSelectorObserverMiddleware and MealSelectorConfirmActionsMiddleware receive the same
     * object as anything injecting SubscriptionActionListener directly. Returning a new instance
     * here would give those consumers a different object.
     */
    @Provides
    fun provideAddonSubscriptionListener(listener: SubscriptionActionListener): AddonSubscriptionListener = listener

    /**
     * Wraps the feature-flag lookup in a lambda, so the addActionRedesign flag is read on every
     * call of the returned IsAddActionRedesignEnabled, not once when the binding is created.
     */
    @Provides
    fun provideIsAddActionRedesignEnabled(featureFlagProvider: FeatureFlagProvider) =
        IsAddActionRedesignEnabled { featureFlagProvider.isEnabled("addActionRedesign") }

    /**
     * Binds the CourseSurchargeUiModelMapper interface to its default implementation; it is
     * unscoped, so each injection site gets its own instance.
     */
    @Provides
    fun provideCourseSurchargeUiModelMapper(): CourseSurchargeUiModelMapper = DefaultCourseSurchargeUiModelMapper()

    /**
     * No-argument construction exposed as a binding of this fragment graph; each request builds a
     * new ImageAlphaMapper.
     */
    @Provides
    fun provideImageAlphaMapper() = ImageAlphaMapper()

    /**
     * Feeds MealSelectorObserverMiddleware (through SelectionEventFactory) and
     * SaveMealSelectionMiddleware. Because the binding is unscoped, each of those provider calls
     * gets its own FeedbackBarUiModelMapper.
     */
    @Provides
    fun provideFeedbackBarUiModelMapper() = FeedbackBarUiModelMapper()

    /**
     * The return type is inferred as the concrete BrowseAddonTiledSubcategoryFooterUiModelMapper,
     * so Dagger binds only that class and not any interface it implements. It combines the
     * add-footer and selected-footer mappers with the add-on selection-info mapper; the course
     * variant below has the same three-part shape.
     */
    @Provides
    fun provideBrowseAddonTiledSubcategoryFooterUiModelMapper(
        addAddonFooterMapper: AddAddonFooterMapper,
        selectedAddonFooterUiModelMapper: SelectedAddonFooterUiModelMapper,
        editableWeekAddonSelectionInfoMapper: EditableWeekAddonSelectionInfoMapper,
    ) = BrowseAddonTiledSubcategoryFooterUiModelMapper(addAddonFooterMapper, selectedAddonFooterUiModelMapper, editableWeekAddonSelectionInfoMapper)

    /**
     * Course counterpart of the add-on footer mapper, made of the add, selected and selection-info
     * mappers for courses. It is also bound only under its inferred concrete type.
     */
    @Provides
    fun provideBrowseCourseTiledSubcategoryFooterUiModelMapper(
        addCourseFooterMapper: AddCourseFooterMapper,
        selectedCourseFooterUiModelMapper: SelectedCourseFooterUiModelMapper,
        editableWeekCourseSelectionInfoMapper: EditableWeekCourseSelectionInfoMapper,
    ) = BrowseCourseTiledSubcategoryFooterUiModelMapper(addCourseFooterMapper, selectedCourseFooterUiModelMapper, editableWeekCourseSelectionInfoMapper)

    /**
     * Binds the banner provider interface to DefaultStoreBenefitBannerComposableProvider, built
     * from the benefit drawer feature, the week id provider and the screen source provider.
     */
    @Provides
    fun provideStoreBenefitBannerComposableProvider(
        benefitDrawerFeature: BenefitDrawerFeature,
        weekIdProvider: WeekIdProvider,
        screenSourceProvider: ScreenSourceProvider,
    ): StoreBenefitBannerComposableProvider =
        DefaultStoreBenefitBannerComposableProvider(benefitDrawerFeature, weekIdProvider, screenSourceProvider)

    /**
     * The delay this listener is built with comes from the SelectionUIDebounceDelay binding rather
     * than from this module, so changing that binding changes it for every screen of the fragment
     * graph.
     */
    @Provides
    fun provideSharedRecipeCardActionListener(debounceDelay: SelectionUIDebounceDelay) =
        SharedRecipeCardActionListener(debounceDelay)

    /**
     * All four dependencies are injected and none is built here: the discard feature, the
     * auto-save flag state, the current week id and the selection-change source.
     */
    @Provides
    fun provideDiscardListener(
        discardSelectionFeature: DiscardSelectionFeature,
        autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
        weekIdProvider: WeekIdProvider,
        selectionChangesProvider: SelectionChangesProvider,
    ) = DiscardListener(discardSelectionFeature, autoSaveFeatureFlagState, weekIdProvider, selectionChangesProvider)

    /**
     * Builds nine action delegates and passes them positionally to
     * SharedScreenActionDelegateProvider, so the argument order must match its constructor.
     * RouteCoordinator is shared by six of the delegates. StoreLoadTracer goes to the
     * save-selection and stop-tracing delegates, CategoryRedirect to the recipe-preview and
     * skipped-store delegates, and MealSelector to the customisation drawer and the add-on
     * quantity feature. The consumer is requested as the concrete
     * DefaultAddonSubscriptionConsumer, a separate binding key from the AddonSubscriptionConsumer
     * interface that AddonSubscriptionConsumerMiddleware asks for.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideSharedScreenActionDelegateProvider(
        routeCoordinator: RouteCoordinator,
        eosPublisher: EditableOrderSummaryPublisher,
        categoryRedirect: CategoryRedirect,
        storeLoadTracer: StoreLoadTracer,
        selectedAgeVerificationShowedFlag: SelectedAgeVerificationShowedFlag,
        addonSubscriptionListener: AddonSubscriptionListener,
        mealSelector: MealSelector,
        successfulUnskipDialog: SuccessfulUnskipDialog,
        addonSubscriptionConsumer: DefaultAddonSubscriptionConsumer,
    ) = SharedScreenActionDelegateProvider(
        BoxDowngradeConfirmationActionDelegate(routeCoordinator, eosPublisher),
        RecipePreviewActionDelegate(routeCoordinator, categoryRedirect),
        SoldOutActionDelegate(routeCoordinator),
        SaveSelectionActionDelegate(storeLoadTracer),
        AgeVerificationActionDelegate(routeCoordinator, selectedAgeVerificationShowedFlag, addonSubscriptionListener),
        CustomizationDrawerDelegate(routeCoordinator, mealSelector),
        AddonSubscriptionDrawerDelegate(DefaultAddonSubscriptionQuantityChangeFeature(mealSelector, addonSubscriptionConsumer)),
        SkippedStoreDelegate(successfulUnskipDialog, categoryRedirect, routeCoordinator),
        StopTracingDelegate(storeLoadTracer),
    )

    /**
     * Assembles the recipe-info use case from two parts. GetBrowseByCategoryResultUseCase produces
     * the category result. GetEditableRecipeInfoUseCase receives three item providers, one each
     * for the root (editable-menu), category and cross-selling screens, each with its own handler
     * chain. The binding is unscoped, so each of the three middleware delegates that requests it
     * gets a newly built graph.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideGetBrowseByCategoryRecipeInfoUseCase(
        categoriesProvider: CategoriesProvider,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        countryProvider: CountryProvider,
        getMenuCoreInfoUseCase: GetMenuCoreInfoUseCase,
        getMenuUseCase: GetMenuUseCase,
        getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
        updateSelectedMenuQuantitiesUseCase: UpdateSelectedMenuQuantitiesUseCase,
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        getSubscriptionByIdWithPresetUseCase: GetSubscriptionByIdWithPresetUseCase,
        selectedVariationFlag: SelectedVariationFlag,
        recipeModularityFilter: RecipeModularityFilter,
        addonLabelProvider: AddonLabelProvider,
        productTagsInfoMapper: ProductTagsInfoMapper,
        addonSelectionInfoMapper: EditableWeekAddonSelectionInfoMapper,
        editableWeekCourseInfoMapper: EditableWeekCourseInfoMapper,
        browseConfigProvider: BrowseConfigProvider,
        getBrowseFloatingButtonMealsSelectionInfoUseCase: GetBrowseFloatingButtonMealsSelectionInfoUseCase,
    ): GetBrowseByCategoryRecipeInfoUseCase {
        // Built once per call and passed to the recipe-info handlers of all three item providers,
        // so they use this same mapper object; it wraps the add-on selection-info mapper.
        val addonInfoListMapper = AddonInfoListMapper(AddOnEditableMenuInfoMapper(addonSelectionInfoMapper))
        // Likewise shared by the three recipe or add-on info handlers. It is made from the label
        // provider, the product-tags mapper and a new AddonSubscriptionInfoMapper.
        val addonInfoMapper = EditableWeekAddonInfoMapper(addonLabelProvider, productTagsInfoMapper, AddonSubscriptionInfoMapper())
        // The root provider gets modularity, recipe-info, featured-subcategory and carousel
        // handlers. The category provider adds a CourseVariationHandler and related subcategories.
        // The cross-selling provider carries the subcategory carousel with its own
        // DefaultGetParentIdsUseCase. DefaultCrossSellingCarouselHandler is created three times,
        // one per provider, so no two providers share a carousel handler instance.
        return GetBrowseByCategoryRecipeInfoUseCase(
            GetBrowseByCategoryResultUseCase(categoriesProvider, getDeliveryDateUseCase, countryProvider),
            GetEditableRecipeInfoUseCase(
                getMenuCoreInfoUseCase,
                getMenuUseCase,
                getFirstEditableDeliveryDateUseCase,
                updateSelectedMenuQuantitiesUseCase,
                countryProvider,
                getSelectedRecipesUseCase,
                getSubscriptionByIdWithPresetUseCase,
                selectedVariationFlag,
                RootEditableWeekItemsProvider(
                    DefaultRootRecipeModularityHandler(recipeModularityFilter),
                    DefaultRootEditableWeekRecipeInfoHandler(addonInfoListMapper, countryProvider, addonInfoMapper, editableWeekCourseInfoMapper),
                    DefaultRootFeaturedSubcategoriesHandler(),
                    DefaultCrossSellingCarouselHandler(),
                ),
                CategoryEditableWeekItemsProvider(
                    DefaultCategoryEditableWeekRecipeInfoHandler(
                        CourseVariationHandler(), addonInfoListMapper, countryProvider, addonInfoMapper, editableWeekCourseInfoMapper,
                    ),
                    DefaultCategoryRecipeModularityHandler(recipeModularityFilter),
                    DefaultCategoryRelatedHandler(RelatedSubcategoriesMapper()),
                    DefaultCrossSellingCarouselHandler(),
                ),
                CrossSellingEditableWeekItemsProvider(
                    DefaultSubcategoryCrossSellingCarouselHandler(DefaultGetParentIdsUseCase(browseConfigProvider), CrossSellingSubcategoriesMapper()),
                    DefaultCrossSellingCarouselHandler(),
                    DefaultCrossSellingEditableWeekAddonInfoHandler(addonInfoListMapper, countryProvider, addonInfoMapper),
                ),
            ),
            getBrowseFloatingButtonMealsSelectionInfoUseCase,
        )
    }

    /**
     * Consumed both by GetEditableRecipeInfoUseCase and by MealSelectorMiddleware. As an unscoped
     * binding, each consumer gets its own instance built on the SelectedRecipesFetcher binding.
     */
    @Provides
    fun provideUpdateSelectedMenuQuantitiesUseCase(selectedRecipesFetcher: SelectedRecipesFetcher) =
        UpdateSelectedMenuQuantitiesUseCase(selectedRecipesFetcher)

    /**
     * Requested by the loaders of all three middleware delegates; the mapper needs only the string
     * provider.
     */
    @Provides
    fun provideCategoryTabIndicatorUiModelMapper(stringProvider: StringProvider) = CategoryTabIndicatorUiModelMapper(stringProvider)

    /**
     * Exposes CategoryPageToolbarUiModelMapper under the generic Mapper<CategoryPageToolbarInfo,
     * BrowseToolbarUiModel> key, which all three delegate providers request. Dagger tells generic
     * Mapper bindings apart by their type arguments, so a second binding with these same arguments
     * would be a duplicate-binding error.
     */
    @Provides
    fun provideToolbarUiModelMapper(
        selectedItemsBadgeUiModelMapper: SelectedItemsBadgeUiModelMapper,
    ): Mapper<CategoryPageToolbarInfo, BrowseToolbarUiModel> = CategoryPageToolbarUiModelMapper(selectedItemsBadgeUiModelMapper)

    /**
     * Builds nothing: it re-exposes the injected BrowseMenuFloatingButtonMapper under its Mapper
     * interface key, so the loaders depend only on the Mapper type.
     */
    @Provides
    fun provideMenuFloatingButtonMapper(
        mapper: BrowseMenuFloatingButtonMapper,
    ): Mapper<BrowseMenuFloatingButtonMapperParams, MenuFloatingCTAButtonUiModel> = mapper

    /**
     * The course and add-on editable-recipe mappers, each requested as a Mapper keyed by its
     * parameter type, are wrapped in a BrowseEditableWeekListMapper and then in
     * BrowseEditableRecipeUiModelMapper. The result is bound under that concrete class, which is
     * the type the delegate providers request.
     */
    @Provides
    fun provideBrowseEditableRecipeUiModelMapper(
        editableCourseUiModelMapper: Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel>,
        editableAddonUiModelMapper: Mapper<EditableAddonUiModelMapperParams, EditableRecipeUiModel>,
    ) = BrowseEditableRecipeUiModelMapper(BrowseEditableWeekListMapper(editableCourseUiModelMapper, editableAddonUiModelMapper))

    /**
     * Creates a new MealSelectorActionFactory for each middleware. It also gets the menu use case
     * and the quantity-update use case provided above. All three delegates include this
     * middleware.
     */
    @Provides
    fun provideMealSelectorMiddleware(
        mealSelector: MealSelector,
        getMenuUseCase: GetMenuUseCase,
        updateSelectedMenuQuantitiesUseCase: UpdateSelectedMenuQuantitiesUseCase,
    ) = MealSelectorMiddleware(mealSelector, MealSelectorActionFactory(), getMenuUseCase, updateSelectedMenuQuantitiesUseCase)

    /**
     * Its only dependency is a newly built AddonSubscriptionStatusMapper. The category-page and
     * cross-selling delegates use it; the editable menu's does not.
     */
    @Provides
    fun provideMealSelectorAddonMiddleware() = MealSelectorAddonMiddleware(AddonSubscriptionStatusMapper())

    /**
     * SelectionEventFactory is built inline from the tooltip helper and the feedback-bar mapper.
     * The observer middleware combines it with the week id, the meal-selector result publisher and
     * the same AddonSubscriptionListener binding the action delegates get, and all three delegates
     * include it.
     */
    @Provides
    fun provideMealSelectorObserverMiddleware(
        weekIdProvider: WeekIdProvider,
        actionResults: MealSelectorActionResultPublisher,
        tooltipTextHelper: TooltipTextHelper,
        feedbackBarUiModelMapper: FeedbackBarUiModelMapper,
        addonSubscriptionListener: AddonSubscriptionListener,
    ) = MealSelectorObserverMiddleware(
        weekIdProvider, actionResults, SelectionEventFactory(tooltipTextHelper, feedbackBarUiModelMapper), addonSubscriptionListener,
    )

    /**
     * Gets the meal selector and the same AddonSubscriptionListener binding as the observer
     * middleware; all three delegates request it.
     */
    @Provides
    fun provideMealSelectorConfirmActionsMiddleware(mealSelector: MealSelector, addonSubscriptionListener: AddonSubscriptionListener) =
        MealSelectorConfirmActionsMiddleware(mealSelector, addonSubscriptionListener)

    /**
     * Builds two info use cases and one UI mapper. The extra-meal info use case gets price texts
     * through SeamlessExtraMealPriceCalculator plus delivery, subscription and meal-count sources.
     * The below-minimum use case shares the selected-courses count use case with it.
     * MenuStickyPillUiModelMapper turns both kinds of info into UI. The auto-save flag state
     * reaches the below-minimum use case, the extra-meal UI mapper and the middleware itself. Only
     * the category-page and editable-menu delegates request this middleware.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideStickyPillObserverMiddleware(
        editableWeekStatusProvider: EditableWeekStatusProvider,
        countryProvider: CountryProvider,
        getSelectedCoursesCountUseCase: GetSelectedCoursesCountUseCase,
        getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        singleSubscriptionRepository: SingleSubscriptionRepository,
        getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase,
        getMinCoursesUseCase: GetMinCoursesUseCase,
        autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
        stringProvider: StringProvider,
        simpleStringProvider: SimpleStringProvider,
        ordinalFormatter: OrdinalFormatter,
    ) = StickyPillObserverMiddleware(
        editableWeekStatusProvider,
        GetExtraMealStickyPillInfoUseCase(
            ExtraMealPriceTextsInfoMapper(SeamlessExtraMealPriceCalculator()),
            countryProvider,
            getSelectedCoursesCountUseCase,
            getMaxMealSizeUseCase,
            getDeliveryDateUseCase,
            singleSubscriptionRepository,
            getMealsAvailableToProductTypeUseCase,
        ),
        DefaultGetBelowMinRequiredMealsStickyPillInfoUseCase(autoSaveFeatureFlagState, getSelectedCoursesCountUseCase, getMinCoursesUseCase),
        MenuStickyPillUiModelMapper(
            ExtraMealStickyPillUiMapper(
                ExtraMealPriceTextsMapper(simpleStringProvider, ProductPricePerMealCalculator(), ordinalFormatter), autoSaveFeatureFlagState,
            ),
            DefaultBelowMinRequiredMealsStickyPillUiModelMapper(stringProvider),
        ),
        autoSaveFeatureFlagState,
    )

    /**
     * Passes its six injected dependencies straight through. All three delegates request it, and
     * because the binding is unscoped each request builds its own instance.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideSaveMealSelectionMiddleware(
        saveMealSelectionUseCase: SaveMealSelectionUseCase,
        editableOrderSummaryPublisher: EditableOrderSummaryPublisher,
        stringProvider: StringProvider,
        feedbackBarUiModelMapper: FeedbackBarUiModelMapper,
        menuMealsSorter: MenuMealsSorter,
        preSaveProcessor: PreSaveProcessor,
    ) = SaveMealSelectionMiddleware(
        saveMealSelectionUseCase, editableOrderSummaryPublisher, stringProvider, feedbackBarUiModelMapper, menuMealsSorter, preSaveProcessor,
    )

    /**
     * Needs only the meal selector; the category-page and editable-menu delegates use it and the
     * cross-selling delegate does not.
     */
    @Provides
    fun provideAddonsPairingMiddleware(mealSelector: MealSelector) = AddonsPairingMiddleware(mealSelector)

    /**
     * Requests the AddonSubscriptionConsumer interface, whereas the shared action delegates
     * request DefaultAddonSubscriptionConsumer. The category-page and cross-selling delegates use
     * it.
     */
    @Provides
    fun provideAddonSubscriptionConsumerMiddleware(consumer: AddonSubscriptionConsumer) = AddonSubscriptionConsumerMiddleware(consumer)

    /**
     * Builds its own DefaultGetParentIdsUseCase from the browse config, separate from the one
     * inside the cross-selling item provider. The category-page and editable-menu delegates use
     * it.
     */
    @Provides
    fun provideCrossSellingNavigationMiddleware(browseConfigProvider: BrowseConfigProvider) =
        CrossSellingNavigationMiddleware(DefaultGetParentIdsUseCase(browseConfigProvider))

    /**
     * Combines the browse tracker, the skipped-store tracker and the food-saved tracking use case;
     * every delegate gets an analytics middleware.
     */
    @Provides
    fun provideAnalyticsMiddleware(
        tracker: BrowseByCategoriesTracker,
        storeTracker: SkippedStoreTracker,
        trackFoodSavedUseCase: TrackFoodSavedUseCase,
    ) = BrowseByCategoriesAnalyticsMiddleware(tracker, storeTracker, trackFoodSavedUseCase)

    /**
     * Gets the app-wide CrossSellingChangedFlagUpdater, the same object
     * ConfirmationToastInternalReducer holds, together with the auto-save updates component. All
     * three delegates include it.
     */
    @Provides
    fun provideConfirmationToastMiddleware(
        crossSellingChangedFlagUpdater: CrossSellingChangedFlagUpdater,
        autoSaveUpdatesUiComponent: AutoSaveUpdatesUiComponent,
    ) = ConfirmationToastMiddleware(crossSellingChangedFlagUpdater, autoSaveUpdatesUiComponent)

    /**
     * Wraps the store unskip action; the category-page and editable-menu delegates use it and the
     * cross-selling delegate does not.
     */
    @Provides
    fun provideUnskipWeekMiddleware(storeUnskipAction: StoreUnskipAction) = UnskipWeekMiddleware(storeUnskipAction)

    /**
     * Wraps the additional-voucher use case; the category-page and editable-menu delegates use it
     * and the cross-selling delegate does not.
     */
    @Provides
    fun provideApplyAdditionalVoucherMiddleware(useCase: ApplyAdditionalVoucherCodeUseCase) = ApplyAdditionalVoucherMiddleware(useCase)

    /**
     * Wraps SaveStateComponent; it is the last middleware passed to each of the three delegates.
     */
    @Provides
    fun provideInteractionsStateMiddleware(saveStateComponent: SaveStateComponent) = InteractionsStateMiddleware(saveStateComponent)

    /**
     * Category-page delegate. ParentCategoryLoadDataMiddleware is built inline from the categories
     * provider, the recipe-info use case and seven other providers and mappers, so it exists only
     * inside this delegate. Fourteen shared middlewares follow it, passed positionally. This is
     * the only delegate given all fourteen; the other two omit some of them.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideParentCategoryMiddlewareDelegate(
        categoriesProvider: CategoriesProvider,
        getBrowseByCategoryRecipeInfoUseCase: GetBrowseByCategoryRecipeInfoUseCase,
        editableWeekStatusProvider: EditableWeekStatusProvider,
        toolbarUiModelMapper: Mapper<CategoryPageToolbarInfo, BrowseToolbarUiModel>,
        categoryTabIndicatorUiModelMapper: CategoryTabIndicatorUiModelMapper,
        menuFloatingButtonMapper: Mapper<BrowseMenuFloatingButtonMapperParams, MenuFloatingCTAButtonUiModel>,
        editableRecipeUiModelMapper: BrowseEditableRecipeUiModelMapper,
        tiledSubcategoriesUiModelMapper: Mapper<BrowseTiledSubcategoriesUiModelMapperParams, List<BrowseTiledSubcategorySectionItemUiModel>>,
        unskipFloatingButtonUiModelProvider: UnskipFloatingButtonUiModelProvider,
        mealSelectorMiddleware: MealSelectorMiddleware,
        mealSelectorAddonMiddleware: MealSelectorAddonMiddleware,
        mealSelectorObserverMiddleware: MealSelectorObserverMiddleware,
        mealSelectorConfirmActionsMiddleware: MealSelectorConfirmActionsMiddleware,
        stickyPillObserverMiddleware: StickyPillObserverMiddleware,
        saveMealSelectionMiddleware: SaveMealSelectionMiddleware,
        addonsPairingMiddleware: AddonsPairingMiddleware,
        addonSubscriptionConsumerMiddleware: AddonSubscriptionConsumerMiddleware,
        crossSellingNavigationMiddleware: CrossSellingNavigationMiddleware,
        analyticsMiddleware: BrowseByCategoriesAnalyticsMiddleware,
        confirmationToastMiddleware: ConfirmationToastMiddleware,
        unskipWeekMiddleware: UnskipWeekMiddleware,
        applyAdditionalVoucherMiddleware: ApplyAdditionalVoucherMiddleware,
        interactionsStateMiddleware: InteractionsStateMiddleware,
    ) = ParentCategoryMiddlewareDelegate(
        ParentCategoryLoadDataMiddleware(
            categoriesProvider,
            getBrowseByCategoryRecipeInfoUseCase,
            editableWeekStatusProvider,
            toolbarUiModelMapper,
            categoryTabIndicatorUiModelMapper,
            menuFloatingButtonMapper,
            editableRecipeUiModelMapper,
            tiledSubcategoriesUiModelMapper,
            unskipFloatingButtonUiModelProvider,
        ),
        mealSelectorMiddleware, mealSelectorAddonMiddleware, mealSelectorObserverMiddleware, mealSelectorConfirmActionsMiddleware,
        stickyPillObserverMiddleware, saveMealSelectionMiddleware, addonsPairingMiddleware, addonSubscriptionConsumerMiddleware,
        crossSellingNavigationMiddleware, analyticsMiddleware, confirmationToastMiddleware, unskipWeekMiddleware,
        applyAdditionalVoucherMiddleware, interactionsStateMiddleware,
    )

    /**
     * Cross-selling delegate, with two loaders built inline. CrossSellingLoadInitialDataMiddleware
     * gets the recipe-info use case, the week status and the toolbar and tab mappers.
     * CrossSellingLoadCategoriesMiddleware gets the floating-button and editable-recipe mappers
     * and a new CategoriesRecipesUiModelMapper, but no tab mapper. It takes nine shared
     * middlewares and leaves out sticky pill, add-on pairing, cross-selling navigation, unskip and
     * voucher.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideCrossSellingMiddlewareDelegate(
        getBrowseByCategoryRecipeInfoUseCase: GetBrowseByCategoryRecipeInfoUseCase,
        editableWeekStatusProvider: EditableWeekStatusProvider,
        toolbarUiModelMapper: Mapper<CategoryPageToolbarInfo, BrowseToolbarUiModel>,
        categoryTabIndicatorUiModelMapper: CategoryTabIndicatorUiModelMapper,
        menuFloatingButtonMapper: Mapper<BrowseMenuFloatingButtonMapperParams, MenuFloatingCTAButtonUiModel>,
        editableRecipeUiModelMapper: BrowseEditableRecipeUiModelMapper,
        mealSelectorMiddleware: MealSelectorMiddleware,
        mealSelectorAddonMiddleware: MealSelectorAddonMiddleware,
        mealSelectorObserverMiddleware: MealSelectorObserverMiddleware,
        mealSelectorConfirmActionsMiddleware: MealSelectorConfirmActionsMiddleware,
        addonSubscriptionConsumerMiddleware: AddonSubscriptionConsumerMiddleware,
        saveMealSelectionMiddleware: SaveMealSelectionMiddleware,
        analyticsMiddleware: BrowseByCategoriesAnalyticsMiddleware,
        confirmationToastMiddleware: ConfirmationToastMiddleware,
        interactionsStateMiddleware: InteractionsStateMiddleware,
    ) = CrossSellingMiddlewareDelegate(
        CrossSellingLoadInitialDataMiddleware(
            getBrowseByCategoryRecipeInfoUseCase, editableWeekStatusProvider, toolbarUiModelMapper, categoryTabIndicatorUiModelMapper,
        ),
        CrossSellingLoadCategoriesMiddleware(
            getBrowseByCategoryRecipeInfoUseCase,
            editableWeekStatusProvider,
            toolbarUiModelMapper,
            menuFloatingButtonMapper,
            editableRecipeUiModelMapper,
            CategoriesRecipesUiModelMapper(),
        ),
        mealSelectorMiddleware, mealSelectorAddonMiddleware, mealSelectorObserverMiddleware, mealSelectorConfirmActionsMiddleware,
        addonSubscriptionConsumerMiddleware, saveMealSelectionMiddleware, analyticsMiddleware, confirmationToastMiddleware,
        interactionsStateMiddleware,
    )

    /**
     * Editable-menu delegate. EditableMenuLoadInitialDataMiddleware takes ten dependencies,
     * including the section-header and category-carousel mappers that only this screen requests.
     * EditableMenuDismissMiddleware is built inline from the meal selector, the auto-save flag
     * state and the string provider, and placed between the pairing and sticky-pill middlewares.
     * It takes twelve shared middlewares and omits the meal-selector add-on and add-on consumer
     * ones.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideEditableMenuMiddlewareDelegate(
        getBrowseByCategoryRecipeInfoUseCase: GetBrowseByCategoryRecipeInfoUseCase,
        editableWeekStatusProvider: EditableWeekStatusProvider,
        unskipFloatingButtonUiModelProvider: UnskipFloatingButtonUiModelProvider,
        toolbarUiModelMapper: Mapper<CategoryPageToolbarInfo, BrowseToolbarUiModel>,
        sectionHeaderUiModelMapper: Mapper<Unit, SectionHeaderUiModel>,
        categoryCarouselUiModelMapper: Mapper<BrowseCategoryCarouselUiModelMapperParams, BrowseCategoryCarouselUiModel>,
        categoryTabIndicatorUiModelMapper: CategoryTabIndicatorUiModelMapper,
        tiledSubcategoriesUiModelMapper: Mapper<BrowseTiledSubcategoriesUiModelMapperParams, List<BrowseTiledSubcategorySectionItemUiModel>>,
        editableRecipeUiModelMapper: BrowseEditableRecipeUiModelMapper,
        menuFloatingButtonMapper: Mapper<BrowseMenuFloatingButtonMapperParams, MenuFloatingCTAButtonUiModel>,
        mealSelector: MealSelector,
        autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
        stringProvider: StringProvider,
        mealSelectorMiddleware: MealSelectorMiddleware,
        mealSelectorObserverMiddleware: MealSelectorObserverMiddleware,
        mealSelectorConfirmActionsMiddleware: MealSelectorConfirmActionsMiddleware,
        addonsPairingMiddleware: AddonsPairingMiddleware,
        stickyPillObserverMiddleware: StickyPillObserverMiddleware,
        saveMealSelectionMiddleware: SaveMealSelectionMiddleware,
        crossSellingNavigationMiddleware: CrossSellingNavigationMiddleware,
        applyAdditionalVoucherMiddleware: ApplyAdditionalVoucherMiddleware,
        analyticsMiddleware: BrowseByCategoriesAnalyticsMiddleware,
        confirmationToastMiddleware: ConfirmationToastMiddleware,
        unskipWeekMiddleware: UnskipWeekMiddleware,
        interactionsStateMiddleware: InteractionsStateMiddleware,
    ) = EditableMenuMiddlewareDelegate(
        EditableMenuLoadInitialDataMiddleware(
            getBrowseByCategoryRecipeInfoUseCase,
            editableWeekStatusProvider,
            unskipFloatingButtonUiModelProvider,
            toolbarUiModelMapper,
            sectionHeaderUiModelMapper,
            categoryCarouselUiModelMapper,
            categoryTabIndicatorUiModelMapper,
            tiledSubcategoriesUiModelMapper,
            editableRecipeUiModelMapper,
            menuFloatingButtonMapper,
        ),
        mealSelectorMiddleware, mealSelectorObserverMiddleware, mealSelectorConfirmActionsMiddleware, addonsPairingMiddleware,
        EditableMenuDismissMiddleware(mealSelector, autoSaveFeatureFlagState, stringProvider),
        stickyPillObserverMiddleware, saveMealSelectionMiddleware, crossSellingNavigationMiddleware, applyAdditionalVoucherMiddleware,
        analyticsMiddleware, confirmationToastMiddleware, unskipWeekMiddleware, interactionsStateMiddleware,
    )
}

/**
 * Whether add-ons changed on the cross-selling page: one flag for the app, as the category page's confirmation toast
 * reads what the cross-selling page set.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object BrowseCrossSellingFlagModule {

    /**
     * Scoped with Singleton in the application component, so there is one instance per app. Hilt's
     * fragment components descend from that component, so the reducers and toast middlewares of
     * every fragment receive this same object.
     */
    @Provides
    @Singleton
    fun provideDefaultCrossSellingChangedFlagUpdater() = DefaultCrossSellingChangedFlagUpdater()

    /**
     * Unscoped, but it only forwards the singleton above, so every request for the interface still
     * yields that one instance. Constructing a new DefaultCrossSellingChangedFlagUpdater here
     * instead would give each request its own separate flag.
     */
    @Provides
    fun provideCrossSellingChangedFlagUpdater(updater: DefaultCrossSellingChangedFlagUpdater): CrossSellingChangedFlagUpdater = updater
}
