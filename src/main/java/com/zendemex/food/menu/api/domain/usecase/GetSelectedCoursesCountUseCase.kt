package com.zendemex.food.menu.api.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

/**
 * The number of meals (course quantities summed) in the week's current selection.
 */
interface GetSelectedCoursesCountUseCase : ObservableUseCase<WeekId, Int>
