package com.google.api.client.extensions.android.http

import com.google.api.client.http.HttpTransport
import java.io.File

/**
 * Stand-in for google-http-client-android's AndroidHttp: the Drive server cannot be reached from
 * here, so the transport it gives is LocalDriveTransport, which keeps the Drive files in a local
 * folder: the system property "drive.stand_in.dir", else drive-stand-in in the temp folder.
 */
object AndroidHttp {
    @JvmStatic
    fun newCompatibleTransport(): HttpTransport = LocalDriveTransport(
        File(System.getProperty("drive.stand_in.dir")
            ?: File(System.getProperty("java.io.tmpdir"), "drive-stand-in").path)
    )
}
