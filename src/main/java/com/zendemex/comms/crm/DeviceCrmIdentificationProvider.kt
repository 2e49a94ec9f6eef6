package com.zendemex.comms.crm

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.comms.crm.api.CrmIdentification
import com.zendemex.comms.crm.api.CrmIdentificationProvider
import com.zendemex.tracking.TrackingDataCollector
import javax.inject.Inject

/**
 * While no CRM SDK is part of the app, the device is known by its tracking id and the app itself.
 */
class DeviceCrmIdentificationProvider @Inject constructor(
    private val trackingDataCollector: TrackingDataCollector,
    private val buildConfigProvider: BuildConfigProvider,
) : CrmIdentificationProvider {
    override fun getCrmIdentification() = CrmIdentification(
        deviceId = trackingDataCollector.getUserId(),
        crmSdkName = buildConfigProvider.applicationId,
        crmSdkVersion = buildConfigProvider.versionName,
    )
}
