// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: the SDK's modules a profile is set for.
package com.salesforce.marketingcloud.sfmcsdk.modules

enum class ModuleIdentifier { PUSH, CDP }
