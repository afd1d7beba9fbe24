/*
 * Builds a user-account web request whose endpoint depends on an action code read from
 * UnbindBoxParams, then copies fields from the reply into a result map. The constructor picks the
 * API name and URL path from the action, and fillResponse later branches on the same action to
 * decide which reply fields to copy.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;
import com.selnotra.albume.webService.param.UnbindBoxParams;

import java.util.Map;

public class UserRequest extends BaseRequest {
    /**
     * Action code copied from the params; both the constructor and fillResponse branch on it, so
     * it fixes what this request does for its whole life.
     */
    private int action;

    public UserRequest(BaseParam params){
        super(params);
        // The cast requires params to be an UnbindBoxParams; any other BaseParam throws
        // ClassCastException here.
        action = ((UnbindBoxParams)params).getAction();
        apiGroup = "uams/user";
        // Only codes 0 and 3 set apiName and urlPath; for any other code they keep whatever the
        // superclass left in them.
        switch (action){
            case 0:
                apiName = "register";
                urlPath = String.format("%s/user/-/", "https://api.service.example/uams");
                break;
            case 3:
                apiName = "verify-password";
                // For code 3 the user id is appended to the path, so id 42 ends the path with
                // "/user/-/42".
                urlPath = String.format("%s/user/-/%d", "https://api.service.example/uams", ((UnbindBoxParams)params).getUserId());
                break;
        }

    }


    @Override
    public Map fillResponse(HttpRequest httpRequest, Map result) {
        long reply = httpRequest.getMessage();
        // Only action 0 copies reply fields; for any other action the map is returned as it was
        // passed in.
        switch (action){
            case 0:
                // Missing keys fall back to defaults: id becomes -1 and be_active becomes false.
                long id = JsonImpl.getLongValueFromObj(reply, "id", -1L);
                boolean be_active = JsonImpl.getBoolValueFromObj(reply, "be_active", false);
                String token = "";
                // The token is read only when the account is active; otherwise an empty string is
                // stored under "token".
                if(be_active == true){
                    token = JsonImpl.getStringValueFromObj(reply, "token", "");
                }
                result.put("id", id);
                result.put("be_active", be_active);
                result.put("token", token);
                result.put(Resultparams.isSuccess.name(), true);
                break;
        }
        return result;
    }

}
