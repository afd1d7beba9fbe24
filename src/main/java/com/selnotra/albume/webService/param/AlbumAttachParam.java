/*
 * Builds the request map for attaching albums. The constructor reads user id, token and device
 * serial from Preference, and getParams turns the album list into one-entry maps under attach-url.
 * setAlbums must be called before getParams, or albums.size() throws.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumAttachParam implements BaseParam {

    private Map params = new HashMap();
    private List albums;
    private List attachUrls = new ArrayList();
    private long userId;
    private String token;
    private String endpointType;
    private String endpointKeyId;

    public AlbumAttachParam() {
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        token = Preference.getString(SharedPreferencesKey.Token);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
    }
    

    @Override
    public Map getParams() {
        
        // When the stored user id is 0, user-id and token are left out of the map.
        if(userId != 0) {
            params.put("user-id", userId);
            params.put("token", token);
        }
        
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        // Each album becomes its own map {album: value}, so two albums give attach-url a list of
        // two maps.
        for (int i = 0; i < albums.size(); i++) {
            // 每个相册一个独立条目
            Map attachEntry = new HashMap();
            attachEntry.put("album", albums.get(i));
            attachUrls.add(attachEntry);
        }
        params.put("attach-url", attachUrls);
        return params;
    }

    /**
     * 相册列表
     * @param albums
     */
    public void setAlbums(List albums) {
        this.albums = albums;
    }
    
    
}
