package unnamed;

import dalvik.system.DexFile;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

/**
 * Makes a class-loader path element for a secondary dex file.
 */
public interface DexLoader {
    Object load(File dex, DexFile dexFile)
            throws IllegalAccessException, InstantiationException, InvocationTargetException;
}
