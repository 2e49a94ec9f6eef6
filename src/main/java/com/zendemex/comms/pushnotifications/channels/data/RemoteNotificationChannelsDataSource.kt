package com.zendemex.comms.pushnotifications.channels.data

import com.zendemex.comms.pushnotifications.api.channels.Channel
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.feature.NotificationChannel
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Data source responsible for retrieving notification channels from remote configuration.
 *
 * This class handles fetching channel configurations from the app's remote configuration service,
 * checking feature flag eligibility, and transforming the data into domain models.
 *
 * @property configurationRepository Repository to access remote app configuration
 * @property universalToggle Service to determine if features should be enabled based on flags and experiments
 * @property stringProvider Localization service to retrieve localized channel strings
 * @property featureFlagProvider Decides whether channels are read from Statsig or from the app configuration
 * @property remoteConfigService Service to load the Statsig channel configuration
 */
class RemoteNotificationChannelsDataSource(
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
    private val stringProvider: StringProvider,
    private val featureFlagProvider: FeatureFlagProvider,
    private val remoteConfigService: RemoteConfigService,
) {

    /**
     * Retrieves available notification channels from the remote configuration.
     *
     * This method:
     * 1. Fetches channel configurations from Statsig or the app configuration, depending on a feature flag
     * 2. For the app configuration, verifies the feature is enabled through the universal toggle
     * 3. Drops channels without a name and transforms the rest into domain models
     * 4. Retrieves localized strings for each channel
     *
     * @return List of available notification channels after all filtering
     */
    fun getChannels(): List<Channel> {
        // The flag picks the channel source. Only the app-configuration path is also gated by the
        // universal toggle; Statsig channels are used as loaded.
        val channelsSource = if (featureFlagProvider.isEnabled("android_silo_rcs_to_statsig_migration")) {
            fetchChannelsFromStatsig()
        } else {
            fetchChannelsFromRcs()
        }
        // Entries with a null or blank name are dropped, so the orEmpty calls below never produce
        // an empty name. The name is the label's string key, and the description key appends
        // "Description", e.g. "promo" -> "promoDescription". Missing importance falls back to 0.
        return channelsSource
            .filter { it.channel?.isNotBlank() == true }
            .map { channel ->
                Channel(
                    channelId = channel.channel.orEmpty(),
                    name = stringProvider.getString(channel.channel.orEmpty()),
                    description = stringProvider.getString("${channel.channel.orEmpty()}Description"),
                    importance = channel.importance ?: 0,
                    enabled = true,
                    local = false,
                    visible = channel.visible,
                )
            }
    }

    /**
     * Yields an empty list when features, notificationChannels or channels is null, or when the
     * toggle rejects the feature.
     */
    private fun fetchChannelsFromRcs(): List<NotificationChannel> {
        return configurationRepository.getConfiguration()
            .features
            ?.notificationChannels
            ?.takeIf { universalToggle.isFeatureEnabled(feature = it) }
            ?.channels
            .orEmpty()
    }


    /**
     * Reads the "channels" array of the Statsig config; any failure yields an empty list.
     */
    private fun fetchChannelsFromStatsig(): List<NotificationChannel> {
        // Any failure inside becomes an empty list: loading the config, a root that is not a JSON
        // object, "channels" that is not an array, or one element that fails to decode. A single
        // bad element discards every channel.
        return runCatching {
            val statsigConfig = remoteConfigService.loadConfig(
                StatsigQuery(key = "notification-preferences-channels-crmengins")
            )
            // A missing "channels" key also yields an empty list.
            val jsonChannels = statsigConfig.jsonObject["channels"]
            jsonChannels?.jsonArray?.map { element ->
                Json.decodeFromJsonElement<NotificationChannel>(element)
            }.orEmpty()
        }.getOrElse { emptyList() }
    }
}
