/*
 * Abstract fragment manager contract covering back-stack queries and pops, tag lookup, diagnostic
 * dumps, and saving or restoring fragment references in a Bundle. It also holds one shared default
 * FragmentFactory and a host factory that starts null.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class FragmentManagerBase {
    public static final FragmentFactory EMPTY_HOLDER = new FragmentFactory();
    public FragmentFactory mHost = null;

    public abstract int getBackStackEntryCount();

    public abstract boolean popBackStackImmediate();

    public abstract Fragment findFragmentByTag(String tag);

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract Fragment getFragment(Bundle bundle, String key);

    public abstract void putFragment(Bundle bundle, String key, Fragment fragment);
}
