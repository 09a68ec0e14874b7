package unnamed

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * One step of the push chain: once the step before has succeeded, reads the type's JSON export and
 * writes it to its Drive file. Reading task.result throws if that step failed, so the failure goes down the chain.
 */
class PushToDriveContinuation(
    private val driveServiceHelper: DriveServiceHelper,
    private val type: String,
    private val json: Lazy<String>,
    private val syncId: String
) : Continuation<Void, Task<Void>> {

    override fun then(task: Task<Void>): Task<Void> {
        task.result
        // json is Lazy, so the export is built only after the step before has succeeded, and at
        // most once.
        return driveServiceHelper.saveFile(type, json.value, syncId)
    }
}
