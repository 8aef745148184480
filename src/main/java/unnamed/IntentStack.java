/*
 * Holds a Context and a list of Intents that callers can walk with a for-each loop.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentStack implements Iterable<Intent> {
    public final Context context;
    public final ArrayList<Intent> intents = new ArrayList<>();

    public interface ParentIntentProvider {
        Intent getSupportParentActivityIntent();
    }

    public IntentStack(Context context) {
        this.context = context;
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        // Returns the list's own iterator, so calling remove on it changes the stored list.
        return this.intents.iterator();
    }
}
