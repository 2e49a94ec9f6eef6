package com.zendemex.features.food.mealcompletion.di

import com.zendemex.core.food.mealcompletion.api.MealCompletionDrawerFeature
import com.zendemex.core.food.mealcompletion.api.MealCompletionEntryPointSource
import com.zendemex.core.food.mealcompletion.api.MealCompletionSaveListener
import com.zendemex.core.food.mealcompletion.api.MealCompletionStateProvider
import com.zendemex.features.food.mealcompletion.DefaultMealCompletionEntryPointSource
import com.zendemex.features.food.mealcompletion.ui.DefaultMealCompletionDrawerFeature
import com.zendemex.features.food.mealcompletion.ui.MealCompletionFlagUpdater
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The meal completion state of [MealCompletionFeatureModule] while that module stays out of the
 * build (its navigator opens the drawer, `MealCompletionBottomDrawerFragment`, which is not built
 * yet): one [DefaultMealCompletionDrawerFeature] under its four interfaces, and the entry point
 * source. Dropped when [MealCompletionFeatureModule] comes in.
 */
@InstallIn(SingletonComponent::class)
@Module
abstract class MealCompletionStateModule {

    @Binds
    @Singleton
    abstract fun bindMealCompletionStateProvider(impl: DefaultMealCompletionDrawerFeature): MealCompletionStateProvider

    @Binds
    @Singleton
    abstract fun bindMealCompletionDrawerFeature(impl: DefaultMealCompletionDrawerFeature): MealCompletionDrawerFeature

    @Binds
    @Singleton
    abstract fun bindMealCompletionSaveListener(impl: DefaultMealCompletionDrawerFeature): MealCompletionSaveListener

    @Binds
    @Singleton
    abstract fun bindMealCompletionFlagUpdater(impl: DefaultMealCompletionDrawerFeature): MealCompletionFlagUpdater

    @Binds
    @Singleton
    abstract fun bindMealCompletionEntryPointSource(
        impl: DefaultMealCompletionEntryPointSource
    ): MealCompletionEntryPointSource
}
