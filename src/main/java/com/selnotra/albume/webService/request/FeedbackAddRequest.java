/*
 * Describes the "add" call of the "feedbackms/feedback" group, posted to the fixed feedback path.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class FeedbackAddRequest extends BaseRequest{

    public FeedbackAddRequest(BaseParam params) {
        super(params);
        apiGroup = "feedbackms/feedback";
        apiName = "add";
        urlPath = String.format("%s/feedback/-/", "https://api.service.example/feedbackms");
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        // Returns null rather than the passed bundle, so a caller gets no map back from this
        // request.
        return null;
    }
}
