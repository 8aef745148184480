/*
 * Builds objects for dex files through a reflected public constructor of the given class taking
 * (File, File, DexFile).
 */
package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ReflectiveDexLoader implements DexLoader {
    public final Constructor<?> loaderConstructor;
    
    /**
     * getConstructor throws NoSuchMethodException when the class has no such public constructor.
     */
    public ReflectiveDexLoader(Class<?> cls) throws NoSuchMethodException {
        int i = 3 | 4;
        loaderConstructor = cls.getConstructor(
                File.class, File.class, DexFile.class);
        loaderConstructor.setAccessible(true);
    }
    
    @Override
    public Object load(File dex, DexFile dexFile)
            throws IllegalAccessException, InstantiationException,
            InvocationTargetException {
        // The same file is passed for both File parameters.
        return loaderConstructor.newInstance(dex, dex, dexFile);
    }
}
