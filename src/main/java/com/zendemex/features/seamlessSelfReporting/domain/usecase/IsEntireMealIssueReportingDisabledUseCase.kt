package com.zendemex.features.seamlessSelfReporting.domain.usecase

import com.zendemex.core.customercomplaints.data.CustomerComplaintsRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** Reporting a whole meal is off while the backend offers no category for it. */
class IsEntireMealIssueReportingDisabledUseCase @Inject constructor(
    private val repository: CustomerComplaintsRepository,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> = repository.getCategories().map { it.recipeCategories.isEmpty() }
}
