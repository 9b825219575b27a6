/*
 * Gson model for a request holding an offering, id, name, one nested offer and a list of offers
 * read from "offer2"; each offer has a name, phone and titled tag lists. Two lazily created static
 * slots hold shared copies, and the instance-method setters overwrite those static fields, so any
 * object can replace them.
 */
package au.com.norranix.maaate.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequestInfo {
    public static RequestInfo instance;
    public static RequestInfo altInstance;

    /**
     * Starts offer and offerList non-null; Gson uses this constructor, so keys missing from the
     * JSON leave them at these values.
     */
    public RequestInfo() {
        offer = new RequestOffer();
        offerList = new ArrayList<>();
    }

    @SerializedName("offering")
    public String offering;

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("offer")
    public RequestOffer offer;

    @SerializedName("offer2")
    public ArrayList<RequestOffer> offerList;

    public static RequestInfo getInstance() {
        if (instance == null)
            instance = new RequestInfo();
        return instance;
    }

    public static RequestInfo getAltInstance() {
        if (altInstance == null)
            altInstance = new RequestInfo();
        return altInstance;
    }

    public void setInstance(RequestInfo instance) {
        this.instance = instance;
    }

    public void setAltInstance(RequestInfo instance) {
        this.altInstance = instance;
    }

    /**
     * A non-static inner class, so each offer belongs to an enclosing RequestInfo.
     */
    public class RequestOffer {
        @SerializedName("name")
        public String name;

        @SerializedName("phone")
        public String phone;

        @SerializedName("offering")
        public List<RequestTagInfo> offerings = new ArrayList<>();
    }

    public class RequestTagInfo {
        @SerializedName("title")
        public String title;

        @SerializedName("tags")
        public String[] tags;
    }
}
