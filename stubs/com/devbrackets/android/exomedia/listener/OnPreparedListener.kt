package com.devbrackets.android.exomedia.listener

/** Stand-in for ExoMedia's listener (see ui/widget/VideoView.kt): the media is ready to play. */
interface OnPreparedListener {
    fun onPrepared()
}
