package com.zendemex.comms.crm.api

/**
 * How the CRM SDK knows this device.
 */
data class CrmIdentification(
    val deviceId: String?,
    val crmSdkName: String,
    val crmSdkVersion: String,
)
