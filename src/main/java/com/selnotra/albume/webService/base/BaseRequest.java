/*
 * Runs one web call on behalf of a subclass. The subclass constructor sets apiGroup, apiName and
 * urlPath. execute then opens an HttpRequest session on those values, sends each param entry
 * through the setter for its value type, and executes. It returns isSuccess false with the error
 * fields on failure, or isSuccess true plus whatever fillResponse adds.
 */
package com.selnotra.albume.webService.base;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.util.TypeTools;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * web接口请求基类
 */
public abstract class BaseRequest {

    protected String apiGroup;
    protected String apiName;
    protected String urlPath;
    /**
     * offset and length are used only for File values; the one-argument constructor leaves them at
     * 0 and -1.
     */
    protected long offset = 0;
    protected long length = -1;
    private BaseParam param;
    private HttpRequest httpApi;

    /**
     * init() runs inside this constructor, so a subclass override executes before the subclass
     * constructor body sets its own fields.
     */
    public BaseRequest(BaseParam param) {
        this.param = param;
        this.httpApi = new HttpRequest();
        init();
    }

    /**
     * This constructor does not call init().
     */
    public BaseRequest(BaseParam param, long offset, long length) {
        this.param = param;
        this.httpApi = new HttpRequest();
        this.offset = offset;
        this.length = length;
    }

    public Map execute() {
        Map regResult = new HashMap();
        int httpResult =-1;
        //1.初始化接口
        httpResult = httpApi.create(apiGroup, apiName);
        // A failed create or setUrlPath returns the empty map, without an isSuccess key.
        if (httpResult != 0) {
            Logger.e("BaseRequest", "httpapi init error!");
            return regResult;
        }
        //2.设置url
        httpResult = httpApi.setUrlPath(urlPath);
        if (httpResult != 0) {
            Logger.e("BaseRequest", "httpapi setRequestUrlPath error!urlpath :" + urlPath);
            return regResult;
        }
        //3.设置请求参数
        Map params = param.getParams();
        if(params!=null){
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object object = entry.getValue();
                // Integer and long values are converted to a long through their text, e.g. Integer
                // 42 becomes "42" and then 42L.
                switch (TypeTools.classify(object)) {
                    case int_type:
                        httpResult = httpApi.setLongParam(((String) entry.getKey()), Long.parseLong(entry.getValue() + ""));
                        break;
                    case double_type:
                        httpResult = httpApi.setDoubleParam(((String) entry.getKey()), (double) entry.getValue());
                        break;
                    case string_type:
                        httpResult = httpApi.setStringParam(((String) entry.getKey()), (String) entry.getValue());
                        break;
                    case long_type:
                        httpResult = httpApi.setLongParam(((String) entry.getKey()), Long.parseLong(entry.getValue() + ""));
                        break;
                    // The map key is not used for a File: its absolute path is sent as an
                    // octet-stream payload with this request's offset and length.
                    case file_type:
                        File file = (File) entry.getValue();
                        httpResult = httpApi.setFilePayload(file.getAbsolutePath(), offset, length, "application/octet-stream", "utf-8");
                        break;
                    // A family value is a list of maps; every inner entry is sent under the outer
                    // key, with its value turned to text by String.valueOf.
                    case family_type:
                        List paramlist = (List) entry.getValue();
                        for (int i = 0; i < paramlist.size(); i++) {
                            Map paramMap = (Map) paramlist.get(i);
                            Iterator iterator2 = paramMap.entrySet().iterator();
                            while (iterator2.hasNext()) {
                                Map.Entry entry1 = (Map.Entry) iterator2.next();
                                httpResult = httpApi.setParamFamily(((String) entry.getKey()), ((String) entry1.getKey()), String.valueOf(entry1.getValue()));
                            }
                        }
                        break;
                    default:
                        Logger.e("BaseRequest", "map没找到类型！类型为：" + ((String) entry.getKey()));
                }
                // A failed setter is only logged and the call still runs; for a family value, the
                // checked code is the one from the last inner entry.
                if (httpResult != 0) {
                    Logger.e("BaseRequest", "HttpApi set parament error,当前key为：" + ((String) entry.getKey()) + "---->apigroup: " + apiGroup + "|apiName: " + apiName + "|urlPath: " + urlPath);
                }
            }

            httpResult = httpApi.exec();
            //4.构造响应结果
            if (httpResult != 0) {
                regResult.put(Resultparams.isSuccess.name(), false);
                String err_type = httpApi.getErrType();
                String err_id = httpApi.getErrId();
                String err_mesg = httpApi.getErrMesg();
                regResult.put(Resultparams.errorType.name(), err_type);
                regResult.put(Resultparams.errorId.name(), err_id);
                regResult.put(Resultparams.errorMesg.name(), err_mesg);
                return regResult;
            }
            regResult.put(Resultparams.isSuccess.name(), true);
            fillResponse(httpApi, regResult);
        }
        return regResult;
    }

    public abstract Map fillResponse(HttpRequest httpApi, Map regResult);

    public void init() {

    }

    public enum Resultparams {
        isSuccess(0),
        errorType(1),
        errorId(2),
        errorMesg(3);

        public final int ordinal;

        private Resultparams(int ordinal) {
            this.ordinal = ordinal;
        }
    }

}
