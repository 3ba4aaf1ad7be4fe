// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served),
// whose service can't be reached here. Traces time themselves and log their duration.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    fun newTrace(name: String) = Trace(name)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance() = instance
    }
}
