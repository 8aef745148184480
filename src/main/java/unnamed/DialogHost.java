package unnamed;

/**
 * The dialog a DialogBuilderBase applies its title, description and callback to.
 */
public interface DialogHost {
}
