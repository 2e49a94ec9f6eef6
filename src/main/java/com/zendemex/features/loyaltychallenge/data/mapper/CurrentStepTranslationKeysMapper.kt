/*
 * Wraps each of the three translation keys in a DynamicTranslation; when the raw keys object is
 * absent, all three receive null.
 */
package com.zendemex.features.loyaltychallenge.data.mapper

import com.zendemex.core.loyaltychallenge.domain.model.CurrentStepTranslationKeys
import com.zendemex.core.loyaltychallenge.domain.model.DynamicTranslation
import com.zendemex.features.loyaltychallenge.data.model.CurrentStepTranslationKeysRaw
import javax.inject.Inject

class CurrentStepTranslationKeysMapper @Inject constructor() {
    fun apply(keys: CurrentStepTranslationKeysRaw?) = CurrentStepTranslationKeys(
        bannerTitle = DynamicTranslation(keys?.bannerTitle),
        bannerDescription = DynamicTranslation(keys?.bannerDescription),
        achievementDescription = DynamicTranslation(keys?.achievementDescription),
    )
}
