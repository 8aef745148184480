/*
 * Gson and Java-serializable holder that maps a JSON object's customRatio array to a list of
 * CustomRatio. The list stays null until it is set or deserialized.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomRatioHolder implements Serializable {

	@SerializedName("customRatio")
	@Expose
	public ArrayList<CustomRatio> customRatio = null;

	public ArrayList<CustomRatio> getCustomRatio() {
		return customRatio;
	}

	public void setCustomRatio(ArrayList<CustomRatio> customRatio) {
		this.customRatio = customRatio;
	}

}
