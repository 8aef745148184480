package unnamed;

import androidx.annotation.NonNull;

/**
 * Receives the new indicator state along with the page transform type.
 */
public interface IndicatorUpdateListener extends BaseAdsListener {
    void onIndicatorUpdate(@NonNull IndicatorState state, PageTransform.TransformType transformType);
}
