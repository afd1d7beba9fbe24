/*
 * Builds a two-entry map that looks up an account by phone number, with the entrance type fixed to
 * phone.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

public class PhoneEntranceParam implements BaseParam {

    private Map params = new HashMap();
    private String entranceKeyId;
    private String entranceType = "phone";

    @Override
    public Map getParams() {
        
        // entranceKeyId is null until setEntranceKeyId is called, and is sent as null in that
        // case.
        params.put("entrance-key-id", entranceKeyId);
        params.put("entrance-type", entranceType);

        return params;
    }


    /**
     * 用户电话号码
     * @param entranceKeyId
     */
    public void setEntranceKeyId(String entranceKeyId) {
        this.entranceKeyId = entranceKeyId;
    }

}
