/*
 * Gson model for a list of request rows under the JSON key "object", each row carrying the same
 * fields as a reqtable row. One lazily created static instance is shared and can be replaced
 * through setInstance.
 */
package au.com.norranix.maaate.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RequestListPayload {
    public static RequestListPayload instance;

    @SerializedName("object")
    public ArrayList<RequestItemPayload> objects;

    public RequestListPayload() {

        // Starts the list empty, so a fresh shared instance can be iterated without a null check.
        objects = new ArrayList<RequestItemPayload>();
    }

    public static RequestListPayload getInstance()
    {
        if(instance==null)
        {
            instance =new RequestListPayload();
        }
        return instance;
    }

    public void setInstance(RequestListPayload instance) {
        this.instance = instance;
    }

    public class RequestItemPayload
    {
        public RequestItemPayload() {

        }
        /**
         * The JSON key "id" is read into requestId.
         */
        @SerializedName("id")
        public int requestId;

        @SerializedName("offering")
        public String offering;

        @SerializedName("sender")
        public String sender;

        @SerializedName("receiver")
        public String receiver;

        @SerializedName("pendingAccounts")
        public String pendingAccounts;

        @SerializedName("grantedAccounts")
        public String grantedAccounts;

        @SerializedName("declinedAccounts")
        public String declinedAccounts;

        /**
         * A row without "status" keeps the int default of 0.
         */
        @SerializedName("status")
        public int status;
    }
}
