/*
 * Builds the meal selection graph in the singleton component. One repository, backed by a single
 * in-memory selection store and a menu-reading provider, is handed out under three interfaces. The
 * discard and swap handlers receive that same repository, so every change they make lands in the
 * store the selector reads. The rule-set provider is put together from rule instances, and each
 * instance is shared by the rule sets that list it.
 */
package com.zendemex.food.mealselection.di

import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.food.ageconfirmation.api.ShouldShowSelectionAgeVerificationUseCase
import com.zendemex.core.food.menu.providers.api.LockedAddonProvider
import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.menu.usecase.CalculateAddonSelectionQuantityUseCase
import com.zendemex.domain.menu.usecase.CheckSoldOutUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.feature.food.customizationdrawer.domain.usecase.DefaultGetActionOnAddUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.food.mealselection.data.SelectedMealsProvider
import com.zendemex.food.mealselection.data.datasource.SelectionMemoryDataSource
import com.zendemex.food.mealselection.data.mappers.SelectedMealMapper
import com.zendemex.food.mealselection.data.repository.DefaultMealsSelectionRepository
import com.zendemex.food.mealselection.domain.DefaultSelectedMealsProvider
import com.zendemex.food.mealselection.domain.MealsSelectionRepository
import com.zendemex.food.mealselection.domain.RestoreSelectionRepository
import com.zendemex.food.mealselection.domain.SelectedRecipesFetcher
import com.zendemex.food.mealselection.domain.handlers.DiscardCourseActionHandler
import com.zendemex.food.mealselection.domain.handlers.SwapActionHandler
import com.zendemex.food.mealselection.domain.rules.AddonBoxLimitRule
import com.zendemex.food.mealselection.domain.rules.AddonLimitRule
import com.zendemex.food.mealselection.domain.rules.AddonSubscriptionRequiredRule
import com.zendemex.food.mealselection.domain.rules.AddonTypeLimitRule
import com.zendemex.food.mealselection.domain.rules.AgeVerificationRule
import com.zendemex.food.mealselection.domain.rules.CourseBoxLimitRule
import com.zendemex.food.mealselection.domain.rules.CourseLimitRule
import com.zendemex.food.mealselection.domain.rules.CustomizationRule
import com.zendemex.food.mealselection.domain.rules.LockedRule
import com.zendemex.food.mealselection.domain.rules.PairingSoldOutRule
import com.zendemex.food.mealselection.domain.rules.SoldOutRule
import com.zendemex.food.mealselection.domain.rules.SubscribeSoldOutRule
import com.zendemex.food.mealselection.domain.rulesets.AddAddonRuleSet
import com.zendemex.food.mealselection.domain.rulesets.AddCourseRuleSet
import com.zendemex.food.mealselection.domain.rulesets.AddCourseWithCustomizationRuleSet
import com.zendemex.food.mealselection.domain.rulesets.AddonSubscriptionRuleSet
import com.zendemex.food.mealselection.domain.rulesets.DecreaseAddonQuantityRuleSet
import com.zendemex.food.mealselection.domain.rulesets.DecreaseCourseQuantityRuleSet
import com.zendemex.food.mealselection.domain.rulesets.DefaultRuleSetProvider
import com.zendemex.food.mealselection.domain.rulesets.IncreaseAddonQuantityRuleSet
import com.zendemex.food.mealselection.domain.rulesets.IncreaseCourseQuantityRuleSet
import com.zendemex.food.mealselection.domain.rulesets.PauseOrUnsubscribeAddonRuleSet
import com.zendemex.food.mealselection.domain.rulesets.SubscribeToAddonRuleSet
import com.zendemex.food.mealselection.domain.rulesets.UnpairAddonRuleSet
import com.zendemex.food.mealselection.ruleset.RuleSetProvider
import com.zendemex.food.recipe.customizationdrawer.api.domain.usecase.GetActionOnAddUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The selection being edited (one per week, kept for the session) and the rules that check each
 * change of it.
 */
@Module
@InstallIn(SingletonComponent::class)
object MealSelectionModule {

    /**
     * Unscoped, so each injection gets a new provider. The repository below is what holds the
     * state.
     */
    @Provides
    fun provideSelectedMealsProvider(
        getMenuUseCase: GetMenuUseCase,
        isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled
    ): SelectedMealsProvider = DefaultSelectedMealsProvider(getMenuUseCase, isReactActiveJourneyEnabled)

    /**
     * Singleton, so one SelectionMemoryDataSource holds the edited and saved selection of every
     * week for as long as the component lives. The data source is created here rather than
     * injected, so it can be reached only through this repository.
     */
    @Provides
    @Singleton
    fun provideMealsSelectionRepository(
        selectedMealsProvider: SelectedMealsProvider,
        featureFlagProvider: FeatureFlagProvider,
        isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled
    ): MealsSelectionRepository = DefaultMealsSelectionRepository(
        selectedMealsProvider,
        SelectionMemoryDataSource(SelectedMealMapper()),
        featureFlagProvider,
        isReactActiveJourneyEnabled
    )

    /**
     * Hands out the singleton repository itself, so fetching acts on the same state as editing.
     */
    @Provides
    fun provideSelectedRecipesFetcher(repository: MealsSelectionRepository): SelectedRecipesFetcher = repository

    /**
     * Restoring works on the same singleton too, so a restore resets the selection that the
     * selector edits.
     */
    @Provides
    fun provideRestoreSelectionRepository(repository: MealsSelectionRepository): RestoreSelectionRepository = repository

    /**
     * Supplies the use case that CustomizationRule is built with in the rule-set provider.
     */
    @Provides
    fun provideGetActionOnAddUseCase(
        menuMealsProvider: MenuMealsProvider,
        shouldShowCustomizationProvider: ShouldShowCustomizationProvider
    ): GetActionOnAddUseCase = DefaultGetActionOnAddUseCase(menuMealsProvider, shouldShowCustomizationProvider)

    /**
     * The discard and swap handlers write through the same repository the selector uses.
     */
    @Provides
    fun provideDiscardCourseActionHandler(
        mealsProvider: MenuMealsProvider,
        repository: MealsSelectionRepository,
        selectedVariationFlag: SelectedVariationFlag
    ) = DiscardCourseActionHandler(mealsProvider, repository, selectedVariationFlag)

    @Provides
    fun provideSwapActionHandler(
        repository: MealsSelectionRepository,
        selectedVariationFlag: SelectedVariationFlag,
        mealsProvider: MenuMealsProvider
    ) = SwapActionHandler(repository, selectedVariationFlag, mealsProvider)

    /**
     * Unscoped, so each injection builds a fresh set of rules. Within one provider, each rule
     * instance below is shared by every set that lists it.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideRuleSetProvider(
        extrasProvider: MenuExtrasProvider,
        mealsProvider: MenuMealsProvider,
        calculateAddonSelectionQuantityUseCase: CalculateAddonSelectionQuantityUseCase,
        getMenuUseCase: GetMenuUseCase,
        getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
        lockedAddonProvider: LockedAddonProvider,
        checkSoldOutUseCase: CheckSoldOutUseCase,
        shouldShowSelectionAgeVerificationUseCase: ShouldShowSelectionAgeVerificationUseCase,
        getActionOnAddUseCase: GetActionOnAddUseCase
    ): RuleSetProvider {
        // The sold-out check comes in two forms. confirmable = false is used for adding and
        // increasing. confirmable = true is used for decreasing and for pausing or unsubscribing.
        val soldOut = SoldOutRule(checkSoldOutUseCase, confirmable = false)
        val soldOutRemoval = SoldOutRule(checkSoldOutUseCase, confirmable = true)
        // The course limits guard adding a course, adding it with customization, and increasing
        // its quantity. The three add-on limits guard adding an add-on and increasing its
        // quantity.
        val courseLimit = CourseLimitRule(getMenuUseCase)
        val courseBoxLimit = CourseBoxLimitRule(getMaxMealSizeUseCase, getMenuUseCase)
        val addonLimit = AddonLimitRule(extrasProvider, calculateAddonSelectionQuantityUseCase)
        val addonTypeLimit = AddonTypeLimitRule(getMenuUseCase, calculateAddonSelectionQuantityUseCase)
        val addonBoxLimit = AddonBoxLimitRule(extrasProvider, calculateAddonSelectionQuantityUseCase)
        // Age verification is checked both when adding an add-on and when subscribing to one.
        val ageVerification = AgeVerificationRule(shouldShowSelectionAgeVerificationUseCase)
        // Eleven rule sets, one per kind of action. LockedRule is checked only when adding an
        // add-on, and unpairing checks only PairingSoldOutRule.
        return DefaultRuleSetProvider(
            addCourseRuleSet = AddCourseRuleSet(soldOut, courseLimit, courseBoxLimit),
            addCourseWithCustomizationRuleSet = AddCourseWithCustomizationRuleSet(
                CustomizationRule(getActionOnAddUseCase), soldOut, courseLimit, courseBoxLimit
            ),
            addAddonRuleSet = AddAddonRuleSet(
                soldOut, LockedRule(lockedAddonProvider), ageVerification, addonLimit, addonTypeLimit, addonBoxLimit
            ),
            increaseCourseQuantityRuleSet = IncreaseCourseQuantityRuleSet(soldOut, courseLimit, courseBoxLimit),
            decreaseCourseQuantityRuleSet = DecreaseCourseQuantityRuleSet(soldOutRemoval),
            increaseAddonQuantityRuleSet = IncreaseAddonQuantityRuleSet(soldOut, addonLimit, addonTypeLimit, addonBoxLimit),
            decreaseAddonQuantityRuleSet = DecreaseAddonQuantityRuleSet(soldOutRemoval),
            subscribeToAddonRuleSet = SubscribeToAddonRuleSet(SubscribeSoldOutRule(checkSoldOutUseCase), ageVerification),
            unpairAddonRuleSet = UnpairAddonRuleSet(PairingSoldOutRule(mealsProvider)),
            addonSubscriptionRuleSet = AddonSubscriptionRuleSet(AddonSubscriptionRequiredRule()),
            pauseOrUnsubscribeAddonRuleSet = PauseOrUnsubscribeAddonRuleSet(soldOutRemoval)
        )
    }
}
