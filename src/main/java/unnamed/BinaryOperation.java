/*
 * Generic two-argument function over untyped objects; callers cast both arguments and the result.
 */
package unnamed;

public interface BinaryOperation {
    Object invoke(Object first, Object second);
}
