// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: the contact the device belongs to and its
// attributes, kept as the SDK received them.
package com.salesforce.marketingcloud.sfmcsdk

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleIdentifier
import java.util.concurrent.ConcurrentHashMap

class Identity internal constructor() {
    @Volatile
    var profileId: String? = null
        private set

    val attributes: MutableMap<String, String> = ConcurrentHashMap()

    fun setProfile(profileId: String, attributeMap: Map<String, String>, vararg moduleIdentifier: ModuleIdentifier) {
        this.profileId = profileId
        attributes.putAll(attributeMap)
    }

    fun setProfileAttribute(key: String, value: String) {
        attributes[key] = value
    }

    fun setProfileAttributes(attributes: Map<String, String>) {
        this.attributes.putAll(attributes)
    }
}
