package com.zendemex.comms.salesforce

import com.zendemex.comms.crm.api.CrmIdentification
import com.zendemex.comms.crm.api.CrmIdentificationProvider
import com.zendemex.comms.salesforce.wrapper.SalesforceSdkWrapper

/**
 * The device as Marketing Cloud knows it: the device id its push module registered (recorded once
 * the SDK is set up for the customer's country) and the SDK.
 */
class SalesforceCrmIdentificationProvider(
    private val sdkWrapper: SalesforceSdkWrapper,
) : CrmIdentificationProvider {

    @Volatile
    private var deviceId: String? = null

    fun recordDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    override fun getCrmIdentification() = CrmIdentification(
        deviceId = deviceId,
        crmSdkName = SDK_NAME,
        crmSdkVersion = sdkWrapper.getSdkVersion(),
    )

    private companion object {
        const val SDK_NAME = "salesforce"
    }
}
