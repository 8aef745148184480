/*
 * Bridges a platform accessibility node provider to overridable methods that work with compat node
 * objects. The default constructor builds a platform provider that calls back into this object,
 * forwarding createNodeInfo and performNodeAction on every level. On SDK 19 and above it also
 * forwards getFocusNode through findFocus. The base methods return null or false, so a subclass
 * overrides them to expose virtual views.
 */
package unnamed;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class NodeProviderCompat {

    /**
     * Holds either the adapter built by the default constructor or whatever object was passed to
     * the other constructor.
     */
    public final Object provider;

    public NodeProviderCompat() {
        if (Build.VERSION.SDK_INT >= 19) {
            provider = new Api19NodeProvider(this);
        } else {
            provider = new NodeProviderAdapter(this);
        }
    }

    public NodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    public AccessibilityNodeInfoCompat createNodeInfo(int virtualViewId) {
        return null;
    }

    public boolean performNodeAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public AccessibilityNodeInfoCompat getFocusNode(int focus) {
        return null;
    }

    public static class NodeProviderAdapter extends AccessibilityNodeProvider {
        public final NodeProviderCompat host;

        public NodeProviderAdapter(NodeProviderCompat provider) {
            host = provider;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            AccessibilityNodeInfoCompat node = host.createNodeInfo(virtualViewId);
            // A null compat node maps to null, telling the platform there is no view with that
            // virtual id. Otherwise the wrapped platform node is returned.
            return node == null ? null : node.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            if (host == null) {
                throw null;
            }

            // Text search is not delegated to the host; with a host set, it always returns null.
            return null;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return host.performNodeAction(virtualViewId, action, arguments);
        }
    }

    public static class Api19NodeProvider extends NodeProviderAdapter {
        public Api19NodeProvider(NodeProviderCompat provider) {
            super(provider);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            AccessibilityNodeInfoCompat node = host.getFocusNode(focus);
            return node == null ? null : node.unwrap();
        }
    }
}
