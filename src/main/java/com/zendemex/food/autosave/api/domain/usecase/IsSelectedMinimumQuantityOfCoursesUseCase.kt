package com.zendemex.food.autosave.api.domain.usecase

import com.zendemex.usecase.UseCase

/**
 * Whether the selected meals hold at least the week's least number of meals (so they may be saved).
 */
interface IsSelectedMinimumQuantityOfCoursesUseCase : UseCase<IsSelectedMinimumQuantityOfCoursesUseCaseParams, Boolean>
