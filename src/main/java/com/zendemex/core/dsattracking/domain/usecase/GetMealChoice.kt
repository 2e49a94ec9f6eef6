/*
 * Use case contract resolving a week identifier to a string.
 */
package com.zendemex.core.dsattracking.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase

interface GetMealChoice : UseCase<WeekId, String>
