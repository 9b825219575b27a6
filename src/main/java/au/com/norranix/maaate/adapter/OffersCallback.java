package au.com.norranix.maaate.adapter;

import au.com.norranix.maaate.Utils.ApiCallback;
import au.com.norranix.maaate.model.RequestListResponse;

import org.json.JSONObject;

/**
 * Wraps the raw response as {"offer": ...} so it parses into RequestListResponse. The result
 * replaces the shared instance; a reply that does not parse leaves it as it was.
 */
class OffersCallback implements ApiCallback {
    final OthersAdapter othersAdapter;
    OffersCallback(OthersAdapter adapter){
        this.othersAdapter=adapter;
    }
    @Override
    public void onSuccess(final String s) {
        com.google.gson.Gson gson=new com.google.gson.Gson();
        RequestListResponse response=new RequestListResponse();
        JSONObject obj=null;
        try{
            obj=new JSONObject("{\"offer\":"+s+"}");
            response = gson.fromJson(obj.toString(),RequestListResponse.class);
            RequestListResponse.getInstance().setInstance(response);
        }catch (Exception e){}


    }

    /**
     * Errors are dropped, and the shared response keeps its previous value.
     */
    @Override
    public void onError(Exception e) {


    }
}
