/*
 * Use case contract resolving a week to a string; the default implementation yields a date or
 * "n/a".
 */
package com.zendemex.core.dsattracking.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase

interface GetUltimateCutOffDate : UseCase<WeekId, String>
