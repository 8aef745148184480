package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Groups several view lookups. The maps are final, so each one lives as long as this cache.
 */
public class ViewCache   {
    /**
     * 按 ID 存放的视图。
     */
    public final SparseArray<View> viewsById = new SparseArray<View>();

    /**
     * 按长整型键存放的视图。
     */
    public final c5<View> viewList = new c5<View>();

    /**
     * 按名称存放的视图。
     */
    public final y4<String, View> viewsByName = new y4<String, View>();

    /**
     * 视图与其对应数据的映射。
     */
    public final y4<View, ViewAnimationInfo> viewMetadata = new y4<View, ViewAnimationInfo>();
    public ViewCache(){

    }
}
