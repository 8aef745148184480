/*
 * Holds integer attribute resource ids for font and font-provider attributes, plus alpha, for
 * lookup by name.
 */
package unnamed;

public final class FontAttrs {
    /**
     * As static final ints these values are inlined into the code that reads them, so changing one
     * requires recompiling the callers.
     */
    public static final int alpha = 2130903083;

    public static final int font = 2130903442;

    public static final int fontProviderAuthority = 2130903444;

    public static final int fontProviderCerts = 2130903445;

    public static final int fontProviderFetchStrategy = 2130903446;

    public static final int fontProviderFetchTimeout = 2130903447;

    public static final int fontProviderPackage = 2130903448;

    public static final int fontProviderQuery = 2130903449;

    public static final int fontStyle = 2130903450;

    public static final int fontVariationSettings = 2130903451;

    public static final int fontWeight = 2130903452;

    public static final int ttcIndex = 2130904010;
}
