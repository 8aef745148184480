package unnamed;

import android.view.View;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Holds a view being faded in and the animation running on it.
 */
public class FadeHost {
    public View fadingView;

    public ViewPropertyAnimatorCompat previewImage;
}
