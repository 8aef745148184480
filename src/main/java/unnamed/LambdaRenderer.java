package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/**
 * Holds the reflection factory that renders lambdas as text (Kotlin's Reflection.factory).
 */
public final class LambdaRenderer {
    public static final ReflectionFactory factory = new ReflectionFactory();

    private LambdaRenderer() {
    }
}
