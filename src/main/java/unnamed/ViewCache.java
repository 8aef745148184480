/*
 * Groups four final view lookup tables — by int id, by long key, by name, and from a view to its
 * TransitionValues — each created empty along with the object.
 */
package unnamed;

import androidx.transition.TransitionValues;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;

public class ViewCache   {
    /**
     * 按 ID 存放的视图。
     */
    public final SparseArray<View> viewsById = new SparseArray<View>();

    /**
     * 按长整型键存放的视图。
     */
    public final LongSparseArray<View> viewList = new LongSparseArray<View>();

    /**
     * 按名称存放的视图。
     */
    public final ArrayMap<String, View> viewsByName = new ArrayMap<String, View>();

    /**
     * 视图与其对应数据的映射。
     */
    public final ArrayMap<View, TransitionValues> viewMetadata = new ArrayMap<View, TransitionValues>();
    public ViewCache(){

    }
}
