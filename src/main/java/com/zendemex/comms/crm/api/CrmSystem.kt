package com.zendemex.comms.crm.api

import com.zendemex.comms.crm.api.profile.CrmProfile
import org.json.JSONException

interface CrmSystem {

    /**
     * Returns a value indicating if the CRM is enabled
     */
    val enabled: Boolean

    /**
     * Performs any initialization actions that the CRM system might require.
     */
    fun setup()

    /**
     * Destroys the current session of the CRM system, if applicable.
     */
    @Throws(JSONException::class)
    fun logout()

    /**
     * Registers a [CrmProfile] to a crm system in order to be able to communicate user attributes.
     */
    @Throws(JSONException::class)
    fun registerCrmProfile(crmProfile: CrmProfile)

}
