package com.zendemex.comms.salesforce.analytics

import com.zendemex.comms.crm.api.CrmIdentificationProvider

/**
 * What the channel-health events say about the SDK: its name, version and the device id.
 */
class SalesforceAnalyticsParamsProvider(
    private val crmIdentificationProvider: CrmIdentificationProvider,
) {
    fun getSdkParamMap(): Map<String, Any> = crmIdentificationProvider.getCrmIdentification().let {
        mapOf(
            "sdk_name" to it.crmSdkName,
            "sdk_version" to it.crmSdkVersion,
            "device_id" to it.deviceId.orEmpty(),
        )
    }
}
