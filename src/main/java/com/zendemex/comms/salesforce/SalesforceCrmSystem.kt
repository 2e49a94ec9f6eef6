/*
 * Links the app's CRM profile and login state to the Salesforce Marketing Cloud SDK, and every
 * public entry point does nothing while the Salesforce feature toggle is off. setup waits for the
 * GDPR block detector to run its callback, then configures the SDK for the country of the first
 * profile emitted. registerCrmProfile makes sure the SDK is configured for the profile's country
 * and then sends its attributes. logout sets the logged-in attribute to "false". The SDK is
 * reconfigured only when a country maps to a region configuration different from the last one
 * applied, and each reconfiguration records the push device id.
 */
package com.zendemex.comms.salesforce

import android.content.Context
import android.content.pm.ApplicationInfo
import com.zendemex.comms.crm.api.CrmIdentificationProvider
import com.zendemex.comms.crm.api.CrmSystem
import com.zendemex.comms.crm.api.profile.CrmProfile
import com.zendemex.comms.crm.api.profile.CrmProfileRepository
import com.zendemex.comms.pushnotifications.api.NotificationUiConfig
import com.zendemex.comms.salesforce.configuration.RegionConfiguration
import com.zendemex.comms.salesforce.configuration.RegionConfigurationProvider
import com.zendemex.comms.salesforce.configuration.SalesforceConfiguration
import com.zendemex.comms.salesforce.gdpr.DefaultGdprBlockDetector
import com.zendemex.comms.salesforce.initializer.SalesforceSdkInitializer
import com.zendemex.comms.salesforce.listener.SalesforceInitializationListener
import com.zendemex.comms.salesforce.wrapper.SalesforceSdkWrapper
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleIdentifier
import timber.log.Timber

internal class SalesforceCrmSystem(
    private val context: Context,
    private val regionConfigurationProvider: RegionConfigurationProvider,
    private val notificationUiConfig: NotificationUiConfig,
    private val crmProfileRepository: CrmProfileRepository,
    private val salesforceSdkInitializer: SalesforceSdkInitializer,
    private val sfmcWrapper: SalesforceSdkWrapper,
    private val crmIdentificationProvider: SalesforceCrmIdentificationProvider,
    private val unblocker: DefaultGdprBlockDetector,
    private val salesforceFeatureToggle: SalesforceFeatureToggle,
    private val salesforceInitializationListener: SalesforceInitializationListener
) : CrmSystem {
    /**
     * Last region configuration passed to the SDK initializer. It is null until the first
     * setupSdkForCountry call, so that first call always configures the SDK.
     */
    private var selectedRegionConfiguration: RegionConfiguration? = null

    override val enabled: Boolean
        get() = salesforceFeatureToggle.isEnabled()

    override fun logout() {
        if (salesforceFeatureToggle.isEnabled()) {
            sfmcWrapper.withSdk { sfmc ->
                sfmc.identity.setProfileAttribute("userLoggedIn", "false")
                Timber.tag("SFMC").v("Logged out from SFMC")
            }
        }
    }

    override fun registerCrmProfile(crmProfile: CrmProfile) {
        if (salesforceFeatureToggle.isEnabled()) {
            // Runs before setProfile, so the attributes are sent through an SDK configured for
            // this profile's country.
            setupSdkForCountry(crmProfile.countryCode)
            val isGuest = crmProfile.isGuest
            // A guest sends only country, language and userLoggedIn "false". A signed-in profile
            // sends userLoggedIn "true" plus userid, and adds email and first name only when they
            // are non-null and non-blank; for example, a blank email is omitted.
            val attrs = buildMap {
                put(COUNTRY, crmProfile.countryCode)
                put(LANGUAGE, crmProfile.locale)
                put(USER_LOGGED_IN, (!isGuest).toString())

                if (!isGuest) {
                    put(USER_ID, crmProfile.legacyContactKey)
                    crmProfile.email?.takeIf { it.isNotBlank() }?.let { put(EMAIL, it) }
                    crmProfile.firstName?.takeIf { it.isNotBlank() }?.let { put(FIRST_NAME, it) }
                }
            }

            sfmcWrapper.withSdk { sfmc ->
                sfmc.identity.setProfile(
                    /* profileId = */ crmProfile.legacyContactKey,
                    /* attributeMap = */ attrs,
                    /* moduleIdentifier = */ ModuleIdentifier.PUSH
                )
                Timber.tag("SFMC").v("Registration request: { ContactKey: ${crmProfile.legacyContactKey} | attrs: $attrs }")
            }
        }
    }

    override fun setup() {
        if (salesforceFeatureToggle.isEnabled()) {
            unblocker.unblockUserAndRun {
                Timber.tag("SFMC").v("Unblocked")
                // take(1) means only the first profile emission drives setup here. Later country
                // changes reach the SDK through registerCrmProfile.
                crmProfileRepository.observeProfileChanges().take(1).subscribe { setupSdkForCountry(it.countryCode) }
            }
        }
    }

    /**
     * Setup SFMC sdk for given country.
     * Also records deviceId for this country.
     */
    private fun setupSdkForCountry(countryCode: String) {
        val newConfiguration = regionConfigurationProvider.getConfiguration(countryCode)
        // The check compares configurations with ==, not country codes. Two countries that map to
        // equal configurations therefore skip re-setup.
        val isSdkAlreadySetUpForCountry = selectedRegionConfiguration == newConfiguration

        if (!isSdkAlreadySetUpForCountry) {
            // Stored before configure is called, so the next call with an equal configuration
            // takes the skip branch.
            selectedRegionConfiguration = newConfiguration
            Timber.tag("SFMC").v("Setting up sdk with config: $newConfiguration")
            salesforceSdkInitializer.configure(
                context = context,
                salesforceConfiguration = buildSalesforceConfiguration(newConfiguration),
                listener = salesforceInitializationListener
            )
            // The device id is recorded once for each newly applied configuration, after configure
            // has been called.
            recordDeviceId()
        } else {
            Timber.tag("SFMC").v("Sdk is already set up. Skipping.")
        }
    }

    private fun recordDeviceId() {
        sfmcWrapper.withPushModule { push ->
            val deviceId = push.registrationManager.deviceId
            crmIdentificationProvider.recordDeviceId(deviceId)
            Timber.tag("SFMC").v("Recorded device Id: $deviceId")
        }
    }

    /**
     * Converts region configuration to SFMC format.
     */
    private fun buildSalesforceConfiguration(
        regionConfig: RegionConfiguration
    ): SalesforceConfiguration =
        SalesforceConfiguration(
            regionConfiguration = regionConfig,
            isDebugModeEnabled = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
            shouldAutoRotate = true,
            notificationUiConfig = notificationUiConfig
        )

    private companion object {
        private const val COUNTRY = "country"
        private const val LANGUAGE = "language"
        private const val USER_LOGGED_IN = "userLoggedIn"
        private const val USER_ID = "userid"
        private const val EMAIL = "email"
        private const val FIRST_NAME = "firstName"
    }
}
