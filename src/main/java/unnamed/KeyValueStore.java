package unnamed;

import android.content.Context;

/**
 * Static front to a single storage backend. The default backend is used until init() replaces it.
 */
public final class KeyValueStore{

    public static KeyValueStorage storage;

    static{
        storage=new KeyValueStorage.Default();
    }

    public static void init(KeyValueStorageBuilder builder){
        storage=new ConfiguredKeyValueStorage(builder);
    }

    public static boolean deleteKey(String key){
        return storage.delete(key);
    }

    public static<T> T getValue(String key,T defaultValue){
        return storage.get(key,defaultValue);
    }

    /**
     * Sets storage to null until init() runs. Any get, put or delete in between throws
     * NullPointerException.
     */
    public static KeyValueStorageBuilder builder(Context context){
        Checks.notNull("Context",context);
        storage=null;
        return new KeyValueStorageBuilder(context);
    }

    public static<T> boolean putValue(String key,T value){
        return storage.put(key,value);
    }
}
