/*
 * Holds one change of sticker layer order in a form Gson writes and reads, each field marked
 * Expose under a snake_case key. In the drag code each step is an instance with only its two
 * positions set, and the drop record takes the first step's from, the last step's to and the list
 * of steps.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A change of sticker layer order (JsonListObj.changedLayerJson): the moves made, each from one
 * layer position to another, in the order they were made.
 */
public class LayerPosition implements Serializable, Cloneable {
    /**
     * Boxed, so an unset position stays null, and unboxing a null one into an int throws
     * NullPointerException.
     */
    @SerializedName("from_position")
    @Expose
    public Integer fromPosition;
    @SerializedName("to_position")
    @Expose
    public Integer toPosition;
    @SerializedName("layer_position_list")
    @Expose
    public ArrayList<LayerPosition> layerPositionList;

    public Integer getFromPosition() {
        return fromPosition;
    }

    public void setFromPosition(Integer fromPosition) {
        this.fromPosition = fromPosition;
    }

    public Integer getToPosition() {
        return toPosition;
    }

    public void setToPosition(Integer toPosition) {
        this.toPosition = toPosition;
    }

    public ArrayList<LayerPosition> getLayerPositionList() {
        return layerPositionList;
    }

    public void setLayerPositionList(ArrayList<LayerPosition> layerPositionList) {
        this.layerPositionList = layerPositionList;
    }

    /**
     * Copies all three fields by reference, so the list object is shared with other, not copied.
     */
    public void setAllValues(LayerPosition other) {
        this.fromPosition = other.fromPosition;
        this.toPosition = other.toPosition;
        this.layerPositionList = other.layerPositionList;
    }

    /**
     * Object.clone is shallow, so the clone shares layerPositionList with this one.
     */
    @Override
    public LayerPosition clone() throws CloneNotSupportedException {
        return (LayerPosition) super.clone();
    }

    @Override
    public String toString() {
        return "LayerPosition{fromPosition=" + fromPosition + ", toPosition=" + toPosition
                + ", layerPositionList=" + layerPositionList + '}';
    }
}
