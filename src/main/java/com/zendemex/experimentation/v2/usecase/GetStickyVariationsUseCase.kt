package com.zendemex.experimentation.v2.usecase

import com.zendemex.experimentation.api.model.ExperimentationUser

/**
 * The sticky variations to evaluate an experiment with; null for users who have none.
 */
interface GetStickyVariationsUseCase {
    operator fun invoke(user: ExperimentationUser): Map<String, String>?
}
