/*
 * Builds the profile update map. Token and device fields come from Preference at construction, and
 * the optional nickname, sex and birthday entries are added only when non-null.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

public class ProfileParam implements BaseParam {

    private long userId;
    private String nickname;
    private String sex;
    private String birthday;
    private Map params = new HashMap();
    private String token;
    private String endpointType;
    private String endpointKeyId;

    public ProfileParam() {
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        token = Preference.getString(SharedPreferencesKey.Token);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
    }

    @Override
    public Map getParams() {
        // The token is sent without a user id; the user id read at construction is only exposed
        // through getUserId.
        params.put("token", token);
        // An optional field that is still null is left out rather than sent as null. For example,
        // setting sex alone gives a map of token, sex and the two endpoint keys.
        if(nickname != null)
            params.put("nickname", nickname);
        if(sex != null)
            params.put("sex", sex);
        if(birthday != null)
            params.put("birthday", birthday);
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);

        return params;
    }

    /**
     * 用户性别
     * @param sex
     */
    public void setSex(String sex) {
        this.sex = sex;
    }


    /**
     * 用户ID
     * @return
     */
    public long getUserId() {
        return userId;
    }

    /**
     * 用户生日
     * @param birthday
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
