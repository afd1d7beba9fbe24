/*
 * Builds a profile lookup request for one user and turns its JSON reply into map entries. The
 * constructor picks the endpoint name by whether the param carries an "others" value, keeps that
 * choice in lookupOthers and formats the URL from the user id; fillResponse reads the same flag to
 * choose the result shape. With others set, every record becomes a UserProfileEntity gathered
 * under "list"; otherwise the first record's fields go straight into the bundle.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.bean.UserProfileEntity;
import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.webService.param.UserProfileParam;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserProfileRequest extends BaseRequest {

    /**
     * Set once in the constructor and read by fillResponse, so the endpoint chosen and the
     * response parsing always agree.
     */
    private boolean lookupOthers;

    public UserProfileRequest(BaseParam params) {
        super(params);
        apiGroup = "uams/profile";
        // params must be a UserProfileParam, or this cast throws ClassCastException.
        if(((UserProfileParam)params).getOthers()!= null){
            apiName = "lookup-others";
            lookupOthers = true;
        }else {
            apiName = "lookup";
            lookupOthers = false;
        }
        // The user id fills the %d slot, so id 42 makes the path end in /profile/-/42.
        urlPath = String.format("%s/profile/-/%d", "https://api.service.example/uams",
                ((UserProfileParam)params).getUserId());

    }
    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        if (this.lookupOthers) {
            List<UserProfileEntity> list = new ArrayList<UserProfileEntity>();
            for (int i = 0; i < hr.getRecordCount(); i++) {
                UserProfileEntity entity = new UserProfileEntity();
                long hsub = hr.getOneRecord(i);
                // Fields reported null are skipped, leaving the entity's own defaults rather than
                // the -1 or "" fallbacks.
                if (!JsonImpl.beNullValueFromObj(hsub, UserProfileEnum.user_id.name())){
                    entity.setUserId(JsonImpl.getLongValueFromObj(hsub, UserProfileEnum.user_id.name(), -1));
                }
                if (!JsonImpl.beNullValueFromObj(hsub, UserProfileEnum.nickname.name())){
                    entity.setUserName(JsonImpl.getStringValueFromObj(hsub, UserProfileEnum.nickname.name(), ""));
                }
                if (!JsonImpl.beNullValueFromObj(hsub, UserProfileEnum.birthday.name())){
                    entity.setBirthday(JsonImpl.getStringValueFromObj(hsub, UserProfileEnum.birthday.name(), ""));
                }
                if (!JsonImpl.beNullValueFromObj(hsub, UserProfileEnum.sex.name())){
                    entity.setSex(JsonImpl.getStringValueFromObj(hsub, UserProfileEnum.sex.name(), ""));
                }
                list.add(entity);
            }
            bundle.put("list", list);

        } else {
            // Only record 0 is read; any further records are ignored.
            long hsub = hr.getOneRecord(0);
            if (!JsonImpl.beNullValueFromObj(hsub, UserProfileEnum.user_id.name())){
                // Bundle keys are the enum constant names, so callers look values up with
                // UserProfileEnum.x.name().
                bundle.put(UserProfileEnum.user_id.name(),JsonImpl.getLongValueFromObj(hsub, UserProfileEnum.user_id.name(), -1));
            }
            if (!JsonImpl.beNullValueFromObj(hsub, UserProfileEnum.nickname.name())){
                Logger.debug("UserProfileRequest", "" + JsonImpl.getStringValueFromObj(hsub, UserProfileEnum.nickname.name(), ""));
                bundle.put(UserProfileEnum.nickname.name(),JsonImpl.getStringValueFromObj(hsub, UserProfileEnum.nickname.name(), ""));
            }
            if (!JsonImpl.beNullValueFromObj(hsub, UserProfileEnum.birthday.name())){
                bundle.put(UserProfileEnum.birthday.name(), JsonImpl.getStringValueFromObj(hsub, UserProfileEnum.birthday.name(), ""));
            }
            if (!JsonImpl.beNullValueFromObj(hsub, UserProfileEnum.sex.name())){
                bundle.put(UserProfileEnum.sex.name(),JsonImpl.getStringValueFromObj(hsub, UserProfileEnum.sex.name(), ""));
            }
        }
        return bundle;
    }

    /**
     * Each constant name serves as both the JSON field name and the bundle key, so renaming one
     * changes both.
     */
    public enum UserProfileEnum {
        user_id(),
        nickname(),
        sex(),
        birthday();
    }
}
