package unnamed;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;

/**
 * Static front to the Hawk store; build() on the builder makes it ready.
 */
public final class KeyValueStore{

    public static boolean deleteKey(String key){
        return Hawk.delete(key);
    }

    public static<T> T getValue(String key,T defaultValue){
        return Hawk.get(key,defaultValue);
    }

    /**
     * Until build() runs on the returned builder, any get, put or delete throws.
     */
    public static HawkBuilder builder(Context context){
        return Hawk.init(context);
    }

    public static<T> boolean putValue(String key,T value){
        return Hawk.put(key,value);
    }
}
