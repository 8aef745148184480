package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * A tap on a shape of ObCShapeListActivity: a free shape, or any shape while premium, opens
 * ObCShapeMainActivity (request 1001) with the shape's image as "shapeUrl" in the "bundle" extra;
 * a locked shape opens the host's purchase screen instead.
 */
public class ShapeItemClickListener implements ItemClickListener {
    public ObCShapeListActivity activity;

    public ShapeItemClickListener(ObCShapeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (!ActivityUtils.isActivityAlive(activity) || !(item instanceof SearchResultPage.ImageItem)) {
            return;
        }
        SearchResultPage.ImageItem shape = (SearchResultPage.ImageItem) item;
        AppConfig appConfig = AppConfig.getInstance();
        if ((shape.getIsFree() != null && shape.getIsFree().intValue() == 1) || appConfig.isPremium) {
            Log.i(ObCShapeListActivity.TAG, "onItemClick: shape : " + shape.getOriginalImg());
            Bundle bundle = new Bundle();
            bundle.putString("shapeUrl", shape.getOriginalImg());
            // Named, not referenced: the list (and AppConfig, which starts it) builds without the
            // crop screen's sticker view.
            Intent intent = new Intent();
            intent.setClassName(activity, "com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity");
            intent.putExtra("bundle", bundle);
            activity.startActivityForResult(intent, 1001);
        } else if (appConfig.cropConfig != null) {
            appConfig.cropConfig.openSignupScreen();
        }
    }
}
