// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: the outcome of configuring the SDK
// (status 1 = success, -1 = failure).
package com.salesforce.marketingcloud.sfmcsdk

class InitializationStatus(val status: Int) {
    companion object {
        const val SUCCESS = 1
        const val FAILURE = -1
    }
}
