package com.zendemex.localisation.api.domain

import com.zendemex.localisation.api.model.KeyTrackingConfig

/**
 * The settings of translation key tracking, read from remote config.
 */
interface TranslationTrackingConfig {
    val data: KeyTrackingConfig
}
