package unnamed

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.client.http.ByteArrayContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import java.util.concurrent.Executors

/**
 * The Drive calls of the sync, each run in turn on one background thread: list the files of the
 * space, read one file, and write one file per data type (the file is named by the type).
 */
class DriveServiceHelper(private val drive: Drive, private val space: String) {
    /**
     * With one thread, calls run in submission order, so two saves of one type cannot both create
     * a file.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun queryAppFolder(): Task<FileList> = Tasks.call(executor) {
        // The fields limit the reply to what readFile and the sync use.
        drive.files().list()
            .setSpaces(space)
            .setFields("files(id, name, modifiedTime, appProperties)")
            .execute()
    }

    /** The file's name (its data type) with its content. */
    fun readFile(file: File): Task<Pair<String, String>> = Tasks.call(executor) {
        val content = drive.files().get(file.id).executeMediaAsInputStream().use { it.reader().readText() }
        Pair(file.name, content)
    }

    /** Replaces the content of the type's file, or creates it; syncId marks the sync that wrote it. */
    fun saveFile(type: String, content: String, syncId: String): Task<Void> = Tasks.call<Void>(executor) {
        // The file is found by name in the space, and the first match is updated.
        val existing = drive.files().list().setSpaces(space).setFields("files(id, name)").execute()
            .files.orEmpty().firstOrNull { it.name == type }
        val metadata = File().setName(type).setAppProperties(mapOf("sync_id" to syncId))
        val media = ByteArrayContent.fromString("application/json", content)
        val request = if (existing == null) {
            // Parents are set only when creating; an update leaves the file where it is.
            drive.files().create(metadata.setParents(listOf(space)), media)
        } else {
            drive.files().update(existing.id, metadata, media)
        }
        // The whole content is sent in one request instead of a resumable upload.
        request.mediaHttpUploader.isDirectUploadEnabled = true
        request.execute()
        // A Task<Void> completes with null.
        null
    }
}
