/*
 * Base for function objects that store their arity and print themselves as the first interface
 * they implement, with the Kotlin function package prefix stripped.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public abstract class LambdaBase implements Serializable {
    public final int arity;

    public LambdaBase(int i) {
        this.arity = i;
    }

    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (LambdaRenderer.factory == null) {
            throw null;
        }
        // Needs a directly implemented interface, or index 0 is out of range;
        // "kotlin.jvm.functions.Function0<X>" becomes "Function0<X>" after dropping 21 characters.
        String renderLambdaToString = getClass().getGenericInterfaces()[0].toString();
        if (renderLambdaToString.startsWith("kotlin.jvm.functions.")) {
            renderLambdaToString = renderLambdaToString.substring(21);
        }
        Intrinsics.checkNotNull(renderLambdaToString, "Reflection.renderLambdaToString(this)");
        return renderLambdaToString;
    }
}
