/*
 * Gson model for the "offer" array the request callback parses: each contact has a name, phone and
 * entries with a title and tags. The parsed result is kept in one lazily created static instance.
 */
package au.com.norranix.maaate.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequestListResponse {

    public static RequestListResponse instance;

    public RequestListResponse() {
        offers = new ArrayList<>();
    }

    @SerializedName("offer")
    public ArrayList<OfferContact> offers;

    public static RequestListResponse getInstance() {
        if (instance == null)
            instance = new RequestListResponse();
        return instance;
    }

    public void setInstance(RequestListResponse instance) {
        // Passing null clears the shared value, so the next getInstance builds a fresh empty one.
        RequestListResponse.instance = instance;
    }

    public class OfferContact {
        @SerializedName("name")
        public String name;
        @SerializedName("phone")
        public String phone;
        /**
         * Not initialised, so it stays null when the JSON has no "offering" key.
         */
        @SerializedName("offering")
        public List<OfferEntry> offerings;
    }

    public class OfferEntry {
        @SerializedName("title")
        public String title;
        @SerializedName("tags")
        public String[] tags;
    }
}
