/*
 * Uploads a file to the fsms file group, either as a first upload (type 0, upload2) or as an
 * appended part (type 1, append-upload2), with offset and length passed to the file payload. A
 * type-0 response yields download_url and url_prefix.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.param.UploadPrintPhotoParam;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

/**
 * 图片上传
 */
public class UploadPrintPhotoRequest extends BaseRequest {
    private int uploadType;//0首次上传 1续传
    public UploadPrintPhotoRequest(BaseParam param,long offset, long length,String url_suffix,String file_id,String url_prefix) {
        super(param,offset, length);
        this.uploadType = ((UploadPrintPhotoParam)param).getType();
        apiGroup = "fsms/file";
        // Both types build the path as prefix/file/-suffix/-/file_id, e.g. suffix abc and file_id
        // 42 give .../file/-abc/-/42. Type 0 uses the fixed service base and type 1 the url_prefix
        // passed in. Other types leave apiName and urlPath unset.
        switch (uploadType){
            case 0:
                apiName = "upload2";
                urlPath = String.format("%s/file/-%s/-/%s", "https://api.service.example/fsms", url_suffix, file_id);
                break;
            case 1:
                apiName = "append-upload2";
                urlPath = String.format("%s/file/-%s/-/%s", url_prefix, url_suffix, file_id);
                break;
            default:
                break;
        }

    }

    @Override
    public Map fillResponse(HttpRequest httpApi, Map regResult) {
        // Only type 0 reads the response; a missing field becomes "".
        switch (uploadType){
            case 0:
                long result = httpApi.getMessage();
                String download_url = JsonImpl.getStringValueFromObj(result, UploadPrintPhoto.download_url.name(), "");
                String url_prefix = JsonImpl.getStringValueFromObj(result, "url_prefix", "");
                regResult.put(UploadPrintPhoto.download_url.name(), download_url);
                regResult.put("url_prefix", url_prefix);
                break;
            default:
                break;
        }
        return regResult;
    }



    public enum UploadPrintPhoto {
        download_url(0);

        public int ordinal;

        private UploadPrintPhoto(int ordinal) {
            this.ordinal = ordinal;
        }
    }
}
