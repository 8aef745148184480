/*
 * One row of a linear equation system, printed as key = constant plus a sum of coefficient times
 * variable. The terms live in a RowVariables store, which is an ArrayVariableRow when the row is
 * built with caches. Builders such as addEquality, addSubtraction, addSum, addCentering and
 * addError fill the terms and the constant. setKey makes one variable the row's subject by
 * dividing through by its coefficient. updateFromVariable and updateFromRow substitute solved
 * values or other rows, and they flag the row complete once no terms remain.
 */
package unnamed;

import java.util.ArrayList;

public class LinearRow implements EquationSystem.SolverRow {
    public boolean unrestricted;
    public float constant = 0;
    public LinearRow.RowVariables storage;
    public ArrayList<CacheSlot> variables;
    /**
     * Set when substitution has removed every term. EquationSystem.hasSimpleDefinition is raised
     * at the same moment.
     */
    public boolean complete;
    public CacheSlot key = null;

    /**
     * Leaves storage null, so storage must be assigned before any method that reads or writes
     * terms.
     */
    public LinearRow(){
        this.variables = new ArrayList<>();
        this.complete = false;
    }

    public LinearRow(ResourceCaches caches) {
        this.variables = new ArrayList<>();
        this.complete = false;
        this.storage = new ArrayVariableRow(this, caches);
    }

    // The coefficient grows by a factor of 1000 for each strength level above 1
    @Override
    public void updateVariable(CacheSlot variable) {
        float multiplier = 1.0F;
        // Any strength outside 2 to 5, including 1, keeps the multiplier at 1.
        switch(variable.strength) {
            case 2:
                multiplier = 1000.0F;
                break;
            case 3:
                multiplier = 1.0E6F;
                break;
            case 4:
                multiplier = 1.0E9F;
                break;
            case 5:
                multiplier = 1.0E12F;
                break;
            default:
                break;
        }

        this.storage.putVariable(variable, multiplier);
    }

    @Override
    public CacheSlot findPivot(EquationSystem system, boolean[] visited) {
        // Passing null as the excluded variable means only visited variables are skipped.
        return this.getPivotCandidate(visited, (CacheSlot)null);
    }

    /**
     * Adds a pair of error variables with the given strength, at coefficients +1 and -1, so the
     * row can deviate in either direction.
     */
    public LinearRow addError(EquationSystem system, int strength) {
        this.storage.putVariable(system.createErrorVariable(strength, "ep"), 1.0F);
        this.storage.putVariable(system.createErrorVariable(strength, "em"), -1.0F);
        return this;
    }


    @Override
    public void clear() {
        this.storage.clear();
        this.key = null;
        this.constant = 0.0F;
    }

    /**
     * Writes the terms -v1 + v2 + amount·v3 - amount·v4. The constant is left untouched.
     */
    public LinearRow addSum(CacheSlot variable1, CacheSlot variable2, CacheSlot variable3, CacheSlot variable4, float amount) {
        this.storage.putVariable(variable1, -1.0F);
        this.storage.putVariable(variable2, 1.0F);
        this.storage.putVariable(variable3, amount);
        this.storage.putVariable(variable4, -amount);
        return this;
    }

    public LinearRow addEquality(CacheSlot variable1, CacheSlot variable2, CacheSlot variable3, int margin) {
        boolean inverse = false;
        // A negative margin flips every sign so the stored constant stays positive. Margin 5
        // stores 5 with -v1 + v2 + v3, and margin -5 stores 5 with +v1 - v2 - v3. A zero margin
        // leaves the constant as it was.
        if (margin != 0) {
            if (margin < 0) {
                margin = -margin;
                inverse = true;
            }

            this.constant = (float)margin;
        }

        if (!inverse) {    //inverse is true when margin of constraint is negative
            this.storage.putVariable(variable1, -1.0F);
            this.storage.putVariable(variable2, 1.0F);
            this.storage.putVariable(variable3, 1.0F);
        } else {
            this.storage.putVariable(variable1, 1.0F);
            this.storage.putVariable(variable2, -1.0F);
            this.storage.putVariable(variable3, -1.0F);
        }

        return this;
    }

    public LinearRow addSubtraction(CacheSlot variable1, CacheSlot variable2, CacheSlot variable3, int margin) {
        boolean inverse = false;
        // Follows the same sign rule as addEquality, but v3 enters with the opposite sign. Margin
        // 4 gives constant 4 with -v1 + v2 - v3.
        if (margin != 0) {
            if (margin < 0) {
                margin = -margin;
                inverse = true;
            }

            this.constant = (float)margin;
        }

        if (!inverse) {
            this.storage.putVariable(variable1, -1.0F);
            this.storage.putVariable(variable2, 1.0F);
            this.storage.putVariable(variable3, -1.0F);
        } else {
            this.storage.putVariable(variable1, 1.0F);
            this.storage.putVariable(variable2, -1.0F);
            this.storage.putVariable(variable3, 1.0F);
        }

        return this;
    }

    /**
     * Overwrites the constant with -value. The terms are 0.5·(v3 + v4) - 0.5·(v1 + v2), the
     * difference between the two midpoints.
     */
    public LinearRow addCentering(CacheSlot variable1, CacheSlot variable2, CacheSlot variable3, CacheSlot variable4, float value) {
        this.storage.putVariable(variable3, 0.5F);
        this.storage.putVariable(variable4, 0.5F);
        this.storage.putVariable(variable1, -0.5F);
        this.storage.putVariable(variable2, -0.5F);
        this.constant = -value;
        return this;
    }

    public final boolean isSimpleVariable(CacheSlot variable1) {
        return variable1.usageCount <= 1;
    }

    /**
     * Keeps the slack or error variable with the most negative coefficient, skipping visited ids
     * and the excluded variable. It returns null when no such coefficient is below zero. Example:
     * coefficients -2 (slack), -5 (another type) and -3 (error) select the error variable. visited
     * must be long enough to be indexed by every variable id.
     */
    public final CacheSlot getPivotCandidate(boolean[] visited, CacheSlot excluded) {
        int size = this.storage.getSize();
        CacheSlot candidate = null;
        float minValue = 0.0F;

        for(int index = 0; index < size; ++index) {
            float value = this.storage.getVariableValue(index);
            if (value < 0.0F) {
                CacheSlot variable = this.storage.getVariable(index);
                if ((visited == null || !visited[variable.id]) && variable != excluded) {
                    CacheSlot.Type type = variable.type;
                    if (type == CacheSlot.Type.SLACK || type == CacheSlot.Type.ERROR)
                        if (value < minValue) {
                            minValue = value;
                            candidate = variable;
                        }
                }
            }
        }

        return candidate;
    }

    @Override
    public boolean isEmpty() {
        // The row is empty only when it has no key, a zero constant and no terms.
        if (this.key == null && this.constant == 0.0F && this.storage.getSize() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setKey(CacheSlot variable) {
        // A previous key goes back into the terms with coefficient -1, and its definitionId is
        // reset to -1.
        if (this.key != null) {
            this.storage.putVariable(this.key, -1.0F);
            this.key.definitionId = -1;
            this.key = null;
        }

        // The new key's coefficient is removed and negated. Example: coefficient -2 gives amount
        // 2, so constant 6 becomes 3 and every remaining coefficient is halved. Amount 1 skips the
        // division.
        float amount = this.storage.removeVariable(variable, true) * -1.0F;
        this.key = variable;
        if (amount != 1.0F) {
            this.constant /= amount;
            this.storage.divideByAmount(amount);
        }
    }

    public void updateFromVariable(EquationSystem system, CacheSlot variable, boolean removeFromDefinition) {
        // Only variables with a final value are substituted. Their coefficient times computedValue
        // is folded into the constant, so coefficient 2 and value 15 add 30, and then the term is
        // removed.
        if (variable.isFinalValue) {
            float value = this.storage.getValueFor(variable);
            this.constant += variable.computedValue * value;
            this.storage.removeVariable(variable, removeFromDefinition);
            if (removeFromDefinition) {
                variable.removeFromRow(this);
            }

            // Here complete is set whenever no terms remain, whether or not a key is present.
            if (this.storage.getSize() == 0) {
                this.complete = true;
                system.hasSimpleDefinition = true;
            }

        }
    }

    public void updateFromRow(EquationSystem system, LinearRow variable2, boolean removeFromDefinition) {
        // The factor from getValueFromRow scales the other row's constant into this row's
        // constant. When removeFromDefinition is true, this row is also removed from the other
        // row's key.
        float value = this.storage.getValueFromRow(variable2, removeFromDefinition);
        this.constant += variable2.constant * value;
        if (removeFromDefinition) {
            variable2.key.removeFromRow(this);
        }

        if (this.key != null && this.storage.getSize() == 0) {
            this.complete = true;
            system.hasSimpleDefinition = true;
        }

    }

    @Override
    public String toString() {
        // Produces text such as "x = 5.0 - y + 2.0 z". A null key prints as "0". The first term
        // gets a sign only when it is negative, a coefficient of 1 is omitted, and a row with
        // neither constant nor terms ends in "0.0".
        String result = this.key == null ? "0" : new StringBuilder("").append(this.key).toString();
        result = StringHelper.concatStrings(result, " = ");
        boolean hasTerms = false;
        if (this.constant != 0.0F) {
            result = new StringBuilder(result).append(this.constant).toString();
            hasTerms = true;
        }

        int size = this.storage.getSize();

        for(int index = 0; index < size; ++index) {
            CacheSlot variable = this.storage.getVariable(index);
            if (variable != null) {
                float value = this.storage.getVariableValue(index);
                if (value != 0.0F) {
                    String name = variable.toString();
                    if (!hasTerms) {
                        if (value < 0.0F) {
                            result = StringHelper.concatStrings(result, "- ");
                            value *= -1.0F;
                        }
                    } else if (value > 0.0F) {
                        result = StringHelper.concatStrings(result, " + ");
                    } else {
                        result = StringHelper.concatStrings(result, " - ");
                        value *= -1.0F;
                    }

                    if (value == 1.0F) {
                        result = StringHelper.concatStrings(result, name);
                    } else {
                        result = new StringBuilder(result).append(value).append(" ").append(name).toString();
                    }

                    hasTerms = true;
                }
            }
        }

        if (!hasTerms) {
            result = StringHelper.concatStrings(result, "0.0");
        }

        return result;
    }

    /**
     * Term store used by LinearRow. It offers indexed access over getSize entries, plus put,
     * remove and lookup by variable and whole-row operations such as divideByAmount.
     */
    public interface RowVariables {
        int getSize();

        CacheSlot getVariable(int index);

        void invalidate();

        void clear();

        float getVariableValue(int index);

        void addVariable(CacheSlot variable, float value, boolean removeFromDefinition);

        float getValueFor(CacheSlot variable);

        boolean containsVariable(CacheSlot variable);

        float getValueFromRow(LinearRow row, boolean removeFromDefinition);

        void putVariable(CacheSlot variable, float value);

        float removeVariable(CacheSlot variable, boolean removeFromDefinition);

        void divideByAmount(float amount);
    }
}
