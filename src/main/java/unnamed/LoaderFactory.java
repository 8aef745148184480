package unnamed;

/**
 * The default factory ImageHeaderRegistry records for every instance; nothing reads anything
 * from it.
 */
public class LoaderFactory {
}
