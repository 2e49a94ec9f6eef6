// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: the device's registration with Marketing Cloud.
package com.salesforce.marketingcloud.registration

class RegistrationManager internal constructor(val deviceId: String)
