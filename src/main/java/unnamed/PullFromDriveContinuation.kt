package unnamed

import android.content.Context
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.services.drive.model.FileList

/**
 * Reads every file the app-data query found and imports each through SyncDriveContinuation; the
 * task ends when all imports have.
 */
class PullFromDriveContinuation(
    private val driveServiceHelper: DriveServiceHelper,
    private val context: Context
) : Continuation<FileList, Task<Void>> {

    override fun then(task: Task<FileList>): Task<Void> {
        // task.result throws if the query failed, which ends the chain. No files gives an empty
        // list, and whenAll of nothing completes at once. One failed import fails the whole task,
        // while the others still run.
        val imports = task.result.files.orEmpty().map { file ->
            driveServiceHelper.readFile(file).continueWithTask(SyncDriveContinuation(context))
        }
        return Tasks.whenAll(imports)
    }
}
