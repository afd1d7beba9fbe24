/*
 * Sends a login or logout to the uams user group, chosen by the type in a LoginParam: 0 logs in
 * and any other value logs out. Only a login adds fields to the result map.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.param.LoginParam;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

/**
 * 接口列表(0:登录 其他:登出)
 */
public class LoginAndLogoutRequest extends BaseRequest {

    private int actionType;

    public LoginAndLogoutRequest(BaseParam param) {
        super(param);
        //操作类型
        this.actionType = ((LoginParam) param).getType();
        apiGroup = "uams/user";
        if (actionType == 0) {
            apiName = "login";
        } else {
            apiName = "logout";
        }
        // Login uses the user collection path; logout appends the user's id, e.g. id 17 gives a
        // path ending in /user/-/17.
        if (this.actionType == 0) {
            urlPath = String.format("%s/user/-/", "https://api.service.example/uams");
        } else {
            urlPath = String.format("%s/user/-/%d", "https://api.service.example/uams", ((LoginParam) param).getUserId());
        }

    }

    @Override
    public Map fillResponse(HttpRequest httpApi, Map regResult) {
        //判断当前操作是那种类型
        if (this.actionType == 0) {
            // The login response's id is read as a long defaulting to -1, and token as a string
            // defaulting to "".
            long result = httpApi.getMessage();
            long id = JsonImpl.getLongValueFromObj(result, LoginAndLogout.id.name(), -1);
            String token = JsonImpl.getStringValueFromObj(result, LoginAndLogout.token.name(), "");
            regResult.put(LoginAndLogout.id.name(), id);
            regResult.put(LoginAndLogout.token.name(), token);
        }
        return regResult;
    }

    public enum LoginAndLogout {
        id(0),
        token(1);
        public int ordinal;

        private LoginAndLogout(int ordinal) {
            this.ordinal = ordinal;
        }
    }

}
