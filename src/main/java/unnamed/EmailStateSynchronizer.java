/*
 * Specializes StateSynchronizer for the email channel. It fixes the synchronizer type to EMAIL,
 * builds EmailUserState objects, and routes id lookup, setting and clearing the email, remote
 * update and the auth hash to static OneSignal methods. It reports "email_auth_hash" as the
 * auth-hash key, "email" as the channel name and 11 as the type id.
 */
package unnamed;

import com.onesignal.OneSignal;
import com.onesignal.OneSignalStateSynchronizer;

import org.json.JSONObject;

public class EmailStateSynchronizer extends StateSynchronizer {

    public EmailStateSynchronizer() {
        super(OneSignalStateSynchronizer.UserStateSynchronizerType.EMAIL);
    }

    @Override
    public String getId() {
        return OneSignal.Y();
    }

    @Override
    public UserStateData createUserState(String inAppId, boolean hasAuthToken) {
        return new EmailUserState(inAppId, hasAuthToken);
    }

    @Override
    public void setEmail(String value) {
        OneSignal.P1(value);
    }

    @Override
    public void clearEmail() {
        OneSignal.H();
    }

    @Override
    public void updateRemote(JSONObject json) {
        OneSignal.I();
    }

    public void setEmailAuthHash(String emailAuthHash) {
        OneSignal.p1(emailAuthHash);
    }

    @Override
    public String getAuthHashKey() {
        return "email_auth_hash";
    }

    @Override
    public String getChannelName() {
        return "email";
    }

    @Override
    public int getTypeId() {
        return 11;
    }
}
