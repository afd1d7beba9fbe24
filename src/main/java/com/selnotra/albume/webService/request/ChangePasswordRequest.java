/*
 * Describes the "change-password" call of the "uams/user" group; the target path carries the
 * user's numeric id, and a reply adds nothing to the bundle.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.webService.param.ChangePasswordParam;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class ChangePasswordRequest extends BaseRequest {

    public ChangePasswordRequest(BaseParam params) {
        super(params);
        apiGroup = "uams/user";
        apiName = "change-password";
        // params must be a ChangePasswordParam or the cast throws ClassCastException; the id is
        // formatted with %d, so it has to be an integral value.
        urlPath = String.format("%s/user/-/%d", "https://api.service.example/uams",
                ((ChangePasswordParam) params).getUserId());
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        return bundle;
    }
}
