package unnamed;

/**
 * Stand-in for the outside tooltip library's dismiss callback (see ResourceInfo).
 */
public interface OnTooltipDismissListener {
    void onDismiss();
}
