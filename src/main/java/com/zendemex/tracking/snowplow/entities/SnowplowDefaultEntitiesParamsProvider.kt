/*
 * Builds the parameter map attached to default Snowplow entities. The provider lambdas and
 * collaborators are read fresh on every call, so each map reflects the current customer, week,
 * public id and country at that moment. Within one call, customerProvider is invoked three times
 * and countryProvider.getCountry twice.
 */
package com.zendemex.tracking.snowplow.entities

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.model.Customer
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.tracking.TrackingDataCollector

/**
 * These strings are the parameter names written into the map. Changing one changes the key sent to
 * Snowplow.
 */
private const val KEY_LOCALE = "locale"
private const val KEY_CLV_LOYALTY = "clv_loyalty"
private const val KEY_HF_PUBLIC_ID = "hf_public_id"
private const val KEY_ACTIVE_PLANS_COUNT = "active_plans_count"
private const val KEY_INACTIVE_PLANS_COUNT = "inactive_plans_count"
private const val KEY_CUSTOMER_UUID = "customer_uuid"
private const val KEY_HF_WEEK = "hf_week"
private const val KEY_BRAND = "brand"
private const val KEY_SHOP_COUNTRY = "shop_country"
private const val KEY_BOB_ENTITY_CODE = "bob_entity_code"

/**
 * Default entities are those which added automatically for all events.
 * These entities get default set of parameters like locale, etc.
 */
@Suppress("LongParameterList")
class SnowplowDefaultEntitiesParamsProvider(
  private val configProvider: BuildConfigProvider,
  private val countryProvider: CountryProvider,
  private val weekProvider: () -> String,
  private val trackingDataCollector: TrackingDataCollector,
  private val publicIdProvider: () -> String,
  private val customerProvider: () -> Customer,
  private val configurationRepository: ConfigurationRepository
) {

  /**
   * Provide default entities parameter values.
   */
  fun getSnowplowDefaultEntitiesParams(): Map<String, Any> {
    // mapOf keeps insertion order, so the keys appear in the order listed here.
    return mapOf(
      KEY_LOCALE to getLocale(),
      KEY_CLV_LOYALTY to customerProvider().boxesReceived,
      KEY_HF_PUBLIC_ID to publicIdProvider(),
      KEY_ACTIVE_PLANS_COUNT to trackingDataCollector.getActiveSubscriptionsCount(),
      KEY_INACTIVE_PLANS_COUNT to trackingDataCollector.getInactiveSubscriptionsCount(),
      KEY_CUSTOMER_UUID to customerProvider().uuid,
      KEY_HF_WEEK to weekProvider(),
      KEY_BRAND to configProvider.brand,
      KEY_SHOP_COUNTRY to countryProvider.getCountry().codeFromLocale,
      KEY_BOB_ENTITY_CODE to countryProvider.getCountry().code
    )
  }

  private fun getLocale(): String {
    // Falls back to the configured locale when the customer has none.
    val customerLocale = customerProvider().locale
    // Only an empty string triggers the fallback: a customer locale of "" yields the configured
    // locale key, while a blank value such as " " is returned as is.
    return customerLocale.ifEmpty {
      configurationRepository.getConfiguration().locale.key
    }
  }
}
