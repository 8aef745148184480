/*
 * Declares a BaseResourceDecoder subtype that adds no members, so all of its behaviour is
 * inherited.
 */
package unnamed;

public class DefaultImageDecoder extends BaseResourceDecoder {
}
