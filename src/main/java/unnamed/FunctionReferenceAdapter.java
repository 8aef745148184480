/*
 * Thin subclass of Kotlin's FunctionReference whose constructors pass their arguments through,
 * filling in NO_RECEIVER when no bound receiver is given.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class FunctionReferenceAdapter extends FunctionReference
{
    public FunctionReferenceAdapter(int arity, Class owner, String name, String signature, int flags)
    {
        super(arity, CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }

    public FunctionReferenceAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags)
    {
        super(arity, receiver, owner, name, signature, flags);
    }

    public FunctionReferenceAdapter(int arity, KDeclarationContainer functionReference, String name, String signature)
    {
        // The owner class is read from the container, which must be class-based; flags become 0
        // for a KClass container and 1 otherwise.
        super(arity, CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer) functionReference).getJClass(), name, signature, (functionReference instanceof KClass) ? 0 : 1);
    }
}
