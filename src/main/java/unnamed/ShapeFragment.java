package unnamed;

/**
 * The shape tab's list as its adapter sees it: a tapped shape is applied through the tab's host
 * (owner.presenter, the shape screen).
 */
public class ShapeFragment {
    public final ShapeListFragment owner;

    public ShapeFragment(ShapeListFragment owner) {
        this.owner = owner;
    }
}
