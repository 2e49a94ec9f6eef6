// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: the tracker's own log level.
package com.snowplowanalytics.snowplow.tracker

enum class LogLevel { OFF, ERROR, DEBUG, VERBOSE }
