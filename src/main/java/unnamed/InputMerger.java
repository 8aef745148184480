/*
 * Base type that combines a list of WorkManager Data inputs into one Data. Its factory builds a
 * subclass reflectively from a class name.
 */
package unnamed;

import androidx.work.Data;
import androidx.work.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class InputMerger {

    @NonNull
    public static final String TAG = Logger.tagWithPrefix("InputMerger");
    
    public abstract Data merge(@NonNull List<Data> inputs);
    
    /* Instantiates the merger class with the given name; returns null if that fails */
    @Nullable
    public static InputMerger createFromClassName(@NonNull String className) {
        try {
            Class<?> clazz = Class.forName(className);
            // Needs an accessible no-arg constructor. A missing class, a failing constructor or a
            // class that is not an InputMerger all end in the catch.
            return (InputMerger) clazz.newInstance();
        } catch (Exception e) {
            Logger.get().error(TAG, StringHelper.concatStrings("Trouble instantiating + ", className), new Throwable[]{e});
        }
        return null;
    }

}
