package com.zendemex.food.menu.api.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase

/**
 * The least number of meals the week's box must hold before it can be saved.
 */
interface GetMinCoursesUseCase : UseCase<WeekId, Int>
