package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/** Stand-in for Firebase Analytics (served only by Google's own repository): events go to the log. */
class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "event $name ${params ?: ""}")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
