/*
 * Hands the given Intent back unchanged as the launch intent, and wraps the returned result code
 * and data Intent together in one ActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class IntentResultContract extends ActivityResultContract<Intent, ActivityResult> {
    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }
}
