/*
 * Describes the album upload call to the "ams/album" service group. Either constructor fixes the
 * group, the "upload2" operation and the target path, and fillResponse copies three string fields
 * of the reply message into the caller's bundle.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class AlbumUploadRequest extends BaseRequest {

    /**
     * Uses the fixed service base, so the path ends at "album/-/" with nothing appended after it.
     */
    public AlbumUploadRequest(BaseParam params,int msgCode,int page) {
        super(params,msgCode,page);
        apiGroup = "ams/album";
        apiName = "upload2";
        urlPath = String.format("%s/album/-/", "https://api.service.example/ams");
    }

    /**
     * Builds the path from the given base and suffix; for example, base "b" with path "p" gives
     * "b/album/-/p".
     */
    public AlbumUploadRequest(BaseParam params,String path,String baseUrl,int msgCode,int page) {
        super(params,msgCode,page);
        apiGroup = "ams/album";
        apiName = "upload2";
        urlPath = String.format("%s/album/-/%s", baseUrl,path);
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        // The reply is one message object read through this handle; any of the three fields it
        // lacks becomes an empty string in the bundle.
        long hm = hr.getMessage();

        String urlPrefix = JsonImpl.getStringValueFromObj(hm,"url_prefix","");
        String albumId = JsonImpl.getStringValueFromObj(hm,"album_id","");
        String showUrl = JsonImpl.getStringValueFromObj(hm,"show_url","");

        bundle.put("url_prefix",urlPrefix);
        bundle.put("album_id",albumId);
        bundle.put("show_url",showUrl);

        return bundle;
    }
}
