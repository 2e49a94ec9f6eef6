package com.zendemex.features.seamlessSelfReporting.domain.usecase

import com.zendemex.core.customercomplaints.data.CustomerComplaintsRepository
import com.zendemex.core.customercomplaints.domain.model.ComplaintCategories
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** The issue categories offered for the box of a week, from the backend. */
class GetCategoryUseCase @Inject constructor(
    private val repository: CustomerComplaintsRepository,
) : UseCase<String, ComplaintCategories> {

    override fun get(params: String): Single<ComplaintCategories> = repository.getCategories()
}
