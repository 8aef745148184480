/*
 * Gson model for a quotes response: a plain list of quote strings and a list of quotes grouped by
 * category. Either list stays null when its key is missing from the JSON.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuoteResponse implements Serializable {

    /**
     * Expose marks this field for Gson setups that only include annotated fields; the JSON key is
     * quote_list.
     */
    @Expose
    @SerializedName("quote_list")
    public ArrayList<String> quoteList = null;
    /**
     * Read from the all_quotes key.
     */
    @Expose
    @SerializedName("all_quotes")
    public ArrayList<QuoteCategory> quoteByCatList = null;

    public ArrayList<QuoteCategory> getQuoteByCatList() {
        return quoteByCatList;
    }

    public ArrayList<String> getQuoteList() {
        return quoteList;
    }

    public void setQuoteByCatList(ArrayList<QuoteCategory> quoteByCatList) {
        this.quoteByCatList = quoteByCatList;
    }

    public void setQuoteList(ArrayList<String> quoteList) {
        this.quoteList = quoteList;
    }
}
