/*
 * Looks up other users' profiles through the "lookup-others" call of the "uams/profile" group,
 * with the requested user id in the path. fillResponse turns each reply record into a map holding
 * only the fields present among user_id, sex, birthday and mail, and stores the list of maps under
 * "userInfos".
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OthersProfileRequest extends BaseRequest {

    /**
     * The id is formatted with %d, so 42 gives a path ending in "profile/-/42".
     */
    public OthersProfileRequest(BaseParam params,long userId) {
        super(params);
        apiGroup = "uams/profile";
        apiName = "lookup-others";
        urlPath = String.format("%s/profile/-/%d", "https://api.service.example/uams",userId);
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        int count = hr.getRecordCount();
        List<Map> userInfos = new ArrayList<Map>();

        for (int i = 0; i < count; i++) {
            // A fresh map per record keeps users apart. A record with none of the four fields
            // still adds an empty map, so the list size equals the record count.
            Map map = new HashMap();
            long hsub = hr.getOneRecord(i);

            if (!JsonImpl.beNullValueFromObj(hsub, "user_id")) {
                // user_id is stored as a Long; the other three fields are stored as strings.
                long id = JsonImpl.getLongValueFromObj(hsub, "user_id",-1);
                map.put("user_id", id);
            }
            if (!JsonImpl.beNullValueFromObj(hsub, "sex")) {
                String sex = JsonImpl.getStringValueFromObj(hsub, "sex", "");
                map.put("sex", sex);
            }
            if (!JsonImpl.beNullValueFromObj(hsub, "birthday")) {
                String birthday = JsonImpl.getStringValueFromObj(hsub, "birthday", "");
                map.put("birthday", birthday);
            }
            if (!JsonImpl.beNullValueFromObj(hsub, "mail")) {
                String mail = JsonImpl.getStringValueFromObj(hsub, "mail", "");
                map.put("mail", mail);
            }
            userInfos.add(map);
        }
        bundle.put("userInfos", userInfos);
        return bundle;
    }
}
