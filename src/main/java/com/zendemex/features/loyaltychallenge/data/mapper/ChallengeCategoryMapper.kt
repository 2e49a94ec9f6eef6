package com.zendemex.features.loyaltychallenge.data.mapper

import com.zendemex.core.loyaltychallenge.domain.model.ChallengeCategory
import javax.inject.Inject

/** A challenge category as the backend names it; an unknown one is the regular challenge. */
class ChallengeCategoryMapper @Inject constructor() {
    fun apply(category: String): ChallengeCategory =
        ChallengeCategory.entries.find { it.name.equals(category, ignoreCase = true) } ?: ChallengeCategory.LOYALTY
}
