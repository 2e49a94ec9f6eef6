/*
 * Use case contract that resolves a week identifier to its ultimate cut-off status.
 */
package com.zendemex.core.dsattracking.domain.usecase

import com.zendemex.core.dsattracking.domain.model.UltimateCutOffStatus
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase

interface GetDeliveryUltimateCutOffStatus : UseCase<WeekId, UltimateCutOffStatus>
