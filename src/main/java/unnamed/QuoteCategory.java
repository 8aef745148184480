package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of one group of assets/quote.json's "all_quotes": a category name and its quotes.
 */
public class QuoteCategory implements Serializable {

    @Expose
    @SerializedName("quot_category")
    public String quot_category;
    @Expose
    @SerializedName("quote_list")
    public ArrayList<String> quote_list = null;

    public String getQuot_category() {
        return quot_category;
    }

    public ArrayList<String> getQuote_list() {
        return quote_list;
    }
}
