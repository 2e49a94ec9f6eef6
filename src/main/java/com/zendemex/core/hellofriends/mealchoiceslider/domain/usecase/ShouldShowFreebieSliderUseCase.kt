/*
 * Contract that takes no input and returns slider visibility;
 * DefaultShouldShowFreebieSliderUseCase implements it.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.domain.usecase

import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.MealChoiceSliderVisibility
import com.zendemex.usecase.UseCase

interface ShouldShowFreebieSliderUseCase : UseCase<Unit, MealChoiceSliderVisibility>
