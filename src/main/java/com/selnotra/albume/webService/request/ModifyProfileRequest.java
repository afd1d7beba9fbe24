/*
 * Describes the "modify" call of the "uams/profile" group; the path ends with the user id taken
 * from a ProfileParam, and the reply leaves the bundle as passed in.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.webService.param.ProfileParam;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class ModifyProfileRequest extends BaseRequest {

    public ModifyProfileRequest(BaseParam params) {
        super(params);
        apiGroup = "uams/profile";
        apiName = "modify";
        // params must be a ProfileParam or the cast throws; for user id 42 the path ends in
        // "profile/-/42".
        urlPath = String.format("%s/profile/-/%d", "https://api.service.example/uams",
                ((ProfileParam)params).getUserId());
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        return bundle;
    }
}
