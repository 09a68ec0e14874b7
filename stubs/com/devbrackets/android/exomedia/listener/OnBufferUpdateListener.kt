package com.devbrackets.android.exomedia.listener

/** Stand-in for ExoMedia's listener (see ui/widget/VideoView.kt): percent of the media buffered. */
interface OnBufferUpdateListener {
    fun onBufferingUpdate(percent: Int)
}
