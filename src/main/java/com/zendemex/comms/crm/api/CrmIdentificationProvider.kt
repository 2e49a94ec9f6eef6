/*
 * Supplies the CrmIdentification the CRM side uses for this device.
 */
package com.zendemex.comms.crm.api

interface CrmIdentificationProvider {
    fun getCrmIdentification(): CrmIdentification
}
