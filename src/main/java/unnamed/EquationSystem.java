package unnamed;

/**
 * The layout equation system whose rows are LinearRows; it hands out the error variables the
 * rows add.
 */
public class EquationSystem {
    public boolean hasSimpleDefinition = false;

    public int variablesId = 0;

    /** A new error variable of the given strength; its name prefix is not kept. */
    public CacheSlot createErrorVariable(int strength, String prefix) {
        CacheSlot variable = new CacheSlot(CacheSlot.Type.ERROR);
        variablesId++;
        variable.id = variablesId;
        variable.strength = strength;
        return variable;
    }

    /** A row of the system. */
    public interface SolverRow {
        void updateVariable(CacheSlot variable);

        CacheSlot findPivot(EquationSystem system, boolean[] visited);

        void clear();

        boolean isEmpty();
    }
}
