/*
 * Immutable two-value holder whose equality compares both fields null-safely.
 */
package unnamed;

import androidx.core.util.ObjectsCompat;

public class Pair<F, S> {
  public final F first;
  public final S second;

  public Pair(final F first, final S second) {
    this.first = first;
    this.second = second;
  }

  
  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof Pair)) {
      return false;
    }
    final Pair p = (Pair<?, ?>) o;
    return ObjectsCompat.equals(p.first, first) && ObjectsCompat.equals(p.second, second);
  }

  @Override
  public int hashCode() {
      // XOR of the two hashes, with null counted as 0. Pair(a, b) and Pair(b, a) therefore hash
      // alike, and so does any pair of equal values, which hashes to 0.
      return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
  }
  
  @Override
  public String toString() {
    return "Pair{"
        + String.valueOf(first) + " "
        + String.valueOf(second) + "}";
  }
}
