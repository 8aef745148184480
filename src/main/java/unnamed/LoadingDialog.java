package unnamed;

import android.content.Context;

/**
 * The background screen's wait dialog while a rewarded video is prepared; dismissed when the
 * reward has been applied.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
