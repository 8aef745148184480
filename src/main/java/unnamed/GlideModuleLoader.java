/*
 * Creates a GlideModule from its class name by reflection: it loads the class, calls its
 * no-argument constructor and checks the type of the result. Every failure is rethrown as an
 * unchecked exception.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import com.bumptech.glide.module.GlideModule;

@Deprecated
public final class GlideModuleLoader {
    public static GlideModule instantiateModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // An unknown class name becomes an IllegalArgumentException.
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        // Starts as null because the compiler cannot tell that throwModuleError always throws.
        Object module = null;
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            // Each reflection failure is wrapped with the class included in the message.
            throwModuleError(clazz, e);
        } catch (IllegalAccessException e) {
            throwModuleError(clazz, e);
        } catch (NoSuchMethodException e) {
            throwModuleError(clazz, e);
        } catch (InvocationTargetException e) {
            throwModuleError(clazz, e);
        }

        // This also rejects null, so a class that is not a GlideModule fails here instead of with
        // a ClassCastException.
        if (!(module instanceof GlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (GlideModule) module;
    }

    /**
     * Always throws. It is declared void, so callers still need the type check that follows.
     */
    public static void throwModuleError(Class<?> clazz, Exception e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }
}
