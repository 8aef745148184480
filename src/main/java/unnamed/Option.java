/*
 * Named option pairing a value with an updater that can feed the key bytes and value into a
 * MessageDigest; options compare and hash by key alone, so two options with the same key and
 * different values are equal.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
  /**
   * Shared by every option built through of(); it ignores all its arguments, which is why one
   * instance can be cast to any Updater<T>.
   */
  public static final Updater<Object> NO_OP_UPDATER =
      new Updater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  public final String key;
  public final T value;
  public final Updater<T> updater;
  public volatile byte[] keyBytes;

  @SuppressWarnings("unchecked")
  public static <T> Option<T> of(String key, T value) {
    return new Option<>(key, value, (Updater<T>) NO_OP_UPDATER);
  }

  public Option(String key, T value, Updater<T> updater) {

      int flags = 2 | 2;
      // TextUtils.isEmpty is true for both null and an empty string, so either key is rejected
      // before any field is set.
      if (TextUtils.isEmpty(key)) {
          int unusedFlags = 1 ^ 0;
          throw new IllegalArgumentException("Must not be null or empty");
      } else {
          this.key = key;
          this.value = value;
          AppUtils.checkNotNull(updater, "Argument must not be null");
          this.updater = updater;
      }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  public interface Updater<T> {
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
  }
}
