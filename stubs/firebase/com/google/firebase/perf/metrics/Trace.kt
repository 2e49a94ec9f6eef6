// Stand-in for Firebase Performance Monitoring, which Maven Central does not serve (its AARs need Play
// services): a trace times itself from start to stop and keeps its attributes and metrics; on stop it writes
// the result to android.util.Log (tag "FirebasePerf").
package com.google.firebase.perf.metrics

import android.os.SystemClock
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

class Trace private constructor(val name: String) {

    private val attributes = ConcurrentHashMap<String, String>()
    private val metrics = ConcurrentHashMap<String, Long>()

    @Volatile
    private var startedAt: Long? = null

    @Volatile
    var durationMs: Long? = null
        private set

    fun start() {
        if (startedAt == null) startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        val started = startedAt ?: return
        if (durationMs != null) return
        durationMs = SystemClock.elapsedRealtime() - started
        Log.d(TAG, "trace $name ${durationMs}ms attributes=$attributes metrics=$metrics")
    }

    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }

    fun getAttribute(attribute: String): String? = attributes[attribute]

    fun incrementMetric(metricName: String, incrementBy: Long) {
        metrics.merge(metricName, incrementBy, Long::plus)
    }

    fun getLongMetric(metricName: String): Long = metrics[metricName] ?: 0L

    companion object {
        private const val TAG = "FirebasePerf"

        @JvmStatic
        fun create(name: String): Trace = Trace(name)
    }
}
