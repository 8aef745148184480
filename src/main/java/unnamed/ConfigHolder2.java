/*
 * A final holder for one public, mutable label string, which starts out null.
 */
package unnamed;

public final class ConfigHolder2 {

    public String label;

    public ConfigHolder2(ConfigSource builder) {
    }

}
