// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: the SDK's log levels.
package com.salesforce.marketingcloud.sfmcsdk.components.logging

enum class LogLevel { DEBUG, WARN, ERROR }
