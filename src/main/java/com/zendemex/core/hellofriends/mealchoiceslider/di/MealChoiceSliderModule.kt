package com.zendemex.core.hellofriends.mealchoiceslider.di

import com.zendemex.core.hellofriends.mealchoiceslider.domain.usecase.DefaultShouldShowFreebieSliderUseCase
import com.zendemex.core.hellofriends.mealchoiceslider.domain.usecase.ShouldShowFreebieSliderUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the use case that tells which meal choice slider a saved selection shows.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MealChoiceSliderModule {

    @Binds
    abstract fun bindShouldShowFreebieSliderUseCase(
        useCase: DefaultShouldShowFreebieSliderUseCase
    ): ShouldShowFreebieSliderUseCase
}
