/*
 * A Context that carries the state that image requests share: the array pool, registry, target and
 * options factories, per-class transition options, default request listeners, engine and logging
 * settings. All of these are final and fixed at construction. requestManager is the one mutable
 * field and stays null until something assigns it.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTargetFactory;

/** Application context wrapper that holds the shared image loading state. */
public class
ImageLoaderContext extends ContextWrapper{

    /**
     * One static GenericTransitionOptions instance shared by every context of this type.
     */
    public static final TransitionOptions<?, ?> DEFAULT_TRANSCODER = new GenericTransitionOptions<>();

    public final ArrayPool arrayPool;

    public final Registry registry;

    public final Glide.RequestOptionsFactory builderFactory;

    public final ImageViewTargetFactory targetFactory;
    public final Map<Class<?>, TransitionOptions<?, ?>> transcodeFactories;
    public final List<RequestListener<Object>> defaultRequestListeners;
    public final Engine engine;
    public final int logLevel;

    public final boolean logRequestOrigins;

    /**
     * The constructor does not set this field, so it stays null until assigned.
     */
    public RequestManager requestManager;

    public ImageLoaderContext(
            Context context,
            ArrayPool arrayPool,
            Registry registry,
            ImageViewTargetFactory targetFactory,
            Glide.RequestOptionsFactory builderFactory,
            Map<Class<?>, TransitionOptions<?, ?>> transcodeFactories,
            List<RequestListener <Object>> defaultRequestListeners,
            Engine engine,

            boolean logRequestOrigins,
            int logLevel) {
        // Wrapping the application context rather than the given one keeps this object from
        // holding an activity or another short-lived context.
        super(context.getApplicationContext());
        this.arrayPool = arrayPool;
        this.registry = registry;
        this.targetFactory = targetFactory;
        this.builderFactory = builderFactory;
        this.defaultRequestListeners = defaultRequestListeners;
        this.transcodeFactories = transcodeFactories;
        this.engine = engine;
        this.logRequestOrigins = logRequestOrigins;
        this.logLevel = logLevel;
    }

}
