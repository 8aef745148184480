package unnamed;

public class FunctionReferenceAdapter extends ReflectionAdapter
{
    public FunctionReferenceAdapter(int arity, Class owner, String name, String signature, int flags)
    {
        // This reference has no bound receiver, so the NO_RECEIVER marker is passed.
        super(arity, ReceiverHolder2.NO_RECEIVER, owner, name, signature, flags);
    }

    public FunctionReferenceAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags)
    {
        super(arity, receiver, owner, name, signature, flags);
    }

    public FunctionReferenceAdapter(int arity, FunctionLike functionReference, String name, String signature)
    {
        // Flags are 0 for a PropertyLike and 1 otherwise. The cast throws unless the argument is a
        // ClassBasedContainer.
        super(arity, ReceiverHolder2.NO_RECEIVER, ((ClassBasedContainer) functionReference).getOwner(), name, signature, (functionReference instanceof PropertyLike) ? 0 : 1);
    }
}
