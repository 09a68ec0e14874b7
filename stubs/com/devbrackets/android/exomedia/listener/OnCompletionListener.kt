package com.devbrackets.android.exomedia.listener

/** Stand-in for ExoMedia's listener (see ui/widget/VideoView.kt): the media played to its end. */
interface OnCompletionListener {
    fun onCompletion()
}
