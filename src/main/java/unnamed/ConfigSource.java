package unnamed;

/**
 * What a ConfigHolder2 is built from; the constructor does not read it.
 */
public interface ConfigSource {
}
