/*
 * Exposes one Boolean answer, which DefaultStorefrontV2Experiment derives from an experiment
 * decision.
 */
package com.zendemex.core.food.store.api.domain

interface StorefrontV2Experiment {
    fun isAllocated(): Boolean
}
