/*
 * Describes the "reset-password" call of the "uams/entrance" group at the fixed entrance path; the
 * reply adds nothing, and fillResponse returns the bundle it was given.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class ResetPasswordRequest extends BaseRequest {

    public ResetPasswordRequest(BaseParam params) {
        super(params);
        apiGroup = "uams/entrance";
        apiName = "reset-password";
        urlPath = String.format("%s/entrance/-/", "https://api.service.example/uams");
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        return bundle;
    }
}
