/*
 * Captures the generic type Map<String, String> as a subclass, so Gson can deserialize JSON
 * objects into string maps.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
