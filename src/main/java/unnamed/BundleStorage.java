/*
 * Exposes an Android Bundle through the BundleAccess interface, forwarding each call to it.
 */
package unnamed;

import android.os.Bundle;

public class BundleStorage implements BundleAccess<Bundle>
{

    public Bundle bundle;

    public BundleStorage()
    {
        bundle = new Bundle();
    }

    @Override
    public void putString(String s, String s1)
    {
        bundle.putString(s, s1);
    }

    @Override
    public Long getLong(String key)
    {
        // Bundle returns 0 for a missing key, so the result is never null; use containsKey to tell
        // absent from zero.
        return bundle.getLong(key);
    }

    @Override
    public Integer getInt(String key)
    {
        return bundle.getInt(key);
    }

    @Override
    public boolean containsKey(String key)
    {
        return bundle.containsKey(key);
    }

    @Override
    public void putLong(String s, Long aLong)
    {
        // A null aLong throws NullPointerException when unboxed.
        bundle.putLong(s, aLong);
    }

    @Override
    public Bundle getBundle()
    {
        // Returns the live bundle, so edits through it show here.
        return bundle;
    }

    @Override
    public boolean getBoolean(String s, boolean b)
    {
        return bundle.getBoolean(s, b);
    }

    @Override
    public String getString(String key)
    {
        return bundle.getString(key);
    }
}
