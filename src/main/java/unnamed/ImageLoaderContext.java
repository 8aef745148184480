package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

/** Application context wrapper that holds the shared image loading state. */
public class
ImageLoaderContext extends ContextWrapper{

    /**
     * One identity transcoder instance shared by every ImageLoaderContext.
     */
    public static final Transcoder<?, ?> DEFAULT_TRANSCODER = new IdentityTranscoder<>();

    public final ArrayPool arrayPool;

    public final ComponentRegistry registry;

    public final ImageLoader.BuilderFactory builderFactory;

    public final TargetFactory targetFactory;
    public final Map<Class<?>, Transcoder<?, ?>> transcodeFactories;
    public final List<ImageLoadListener2<Object>> defaultRequestListeners;
    public final Engine engine;
    public final int logLevel;

    public final boolean logRequestOrigins;

    /**
     * The only mutable field. The constructor never sets it, so it stays null until assigned.
     */
    public RequestManager requestManager;

    public ImageLoaderContext(
            Context context,
            ArrayPool arrayPool,
            ComponentRegistry registry,
            TargetFactory targetFactory,
            ImageLoader.BuilderFactory builderFactory,
            Map<Class<?>, Transcoder<?, ?>> transcodeFactories,
            List<ImageLoadListener2 <Object>> defaultRequestListeners,
            Engine engine,

            boolean logRequestOrigins,
            int logLevel) {
        // Wraps the application context rather than the given one, so keeping this object for the
        // app's lifetime does not retain an activity.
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
