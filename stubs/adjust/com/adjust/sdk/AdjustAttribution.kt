// Stand-in for the Adjust SDK, which Maven Central does not serve here (its AAR pulls Play services): the install attribution.
package com.adjust.sdk

data class AdjustAttribution(val network: String?, val campaign: String?)
