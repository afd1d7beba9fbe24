/*
 * Registers a user through the uams user group and returns the id, be_active and token from the
 * response in the result map.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;
import com.selnotra.albume.webService.base.BaseRequest.Resultparams;

import java.util.Map;

public class RegisterUserRequest extends BaseRequest {

    public RegisterUserRequest(BaseParam param) {
        super(param);
        apiGroup = "uams/user";
        apiName = "register";
        urlPath = String.format("%s/user/-/", "https://api.service.example/uams");
    }

    @Override
    public Map fillResponse(HttpRequest httpApi, Map regResult) {
        // Each field is read only when the response does not hold it as null; otherwise it keeps
        // its preset default (-1, false or ""), so all three keys are always present in the
        // result.
        long result = httpApi.getMessage();
        long id=-1;
        boolean be_active=false;
        String token="";
        if(!JsonImpl.beNullValueFromObj(result, Register.id.name())){
           id = JsonImpl.getLongValueFromObj(result, Register.id.name(), -1);
        }
        if(!JsonImpl.beNullValueFromObj(result, Register.be_active.name())){
            be_active = JsonImpl.getBoolValueFromObj(result, Register.be_active.name(), false);
        }
        if(!JsonImpl.beNullValueFromObj(result, Register.token.name())) {
            token = JsonImpl.getStringValueFromObj(result, Register.token.name(), "");
        }
        regResult.put(Register.id.name(), id);
        regResult.put(Register.be_active.name(), be_active);
        regResult.put(Register.token.name(), token);
        // isSuccess is set to true here as well, matching what execute stored before calling
        // fillResponse.
        regResult.put(Resultparams.isSuccess.name(), true);
        return regResult;
    }


    public enum Register {
        id(0),
        be_active(1),
        token(2);

        public final int ordinal;

        private Register(int ordinal) {
            this.ordinal = ordinal;
        }
    }
}
