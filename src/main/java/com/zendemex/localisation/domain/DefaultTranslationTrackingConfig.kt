package com.zendemex.localisation.domain

import com.zendemex.localisation.api.domain.TranslationTrackingConfig
import com.zendemex.localisation.api.model.KeyTrackingConfig
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import timber.log.Timber
import javax.inject.Inject

/**
 * Reads "maxTraces" and "preferApplanga" from the remote config on every access. While the config
 * cannot be read (not loaded yet, or malformed) no key is traced and Applanga, the primary source, wins.
 */
class DefaultTranslationTrackingConfig @Inject constructor(
    private val remoteConfigService: RemoteConfigService,
) : TranslationTrackingConfig {

    override val data: KeyTrackingConfig
        get() = runCatching {
            val json = remoteConfigService.loadConfig(StatsigQuery(CONFIG_KEY)).jsonObject
            KeyTrackingConfig(
                maxTraces = json["maxTraces"]?.jsonPrimitive?.intOrNull ?: 0,
                preferApplanga = json["preferApplanga"]?.jsonPrimitive?.booleanOrNull ?: true,
            )
        }.getOrElse {
            Timber.d(it, "Translation tracking config not available")
            KeyTrackingConfig(maxTraces = 0, preferApplanga = true)
        }

    internal companion object {
        const val CONFIG_KEY = "translation_key_tracking_config"
    }
}
