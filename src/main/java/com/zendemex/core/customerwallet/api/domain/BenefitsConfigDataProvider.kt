package com.zendemex.core.customerwallet.api.domain

import com.zendemex.core.customerwallet.api.domain.model.BenefitsConfig

/** The benefits' settings that the wallet mappers hand on with a week's benefits. */
fun interface BenefitsConfigDataProvider {
    fun provide(): BenefitsConfig
}
