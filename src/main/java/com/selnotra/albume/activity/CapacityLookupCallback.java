/*
 * Handles a user lookup reply. On success it copies each returned mail into the activity's user
 * list, drops users without a usable mail and shows the rest. Errors are only logged.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.util.Logger;

import java.util.List;
import java.util.Map;

class CapacityLookupCallback implements com.selnotra.albume.webService.base.RequestCallback
{
    
    final BoxCapacityActivity activity;
    
    CapacityLookupCallback(final BoxCapacityActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onError(Map resultMap)
    {
        
        Logger.e(BoxCapacityActivity.TAG3, "LookupOthersRequest - onError");
    }
    
    @Override
    public void onSuccess(Map resultMap)
    {
        
        List<Map> userInfo = (List<Map>)resultMap.get("userInfos");
        // Reply entry i is written into user entry i. A reply with more entries than userList
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < userInfo.size(); i++)
        {
            activity.userList
                .get(i)
                .put("mail", String.valueOf(userInfo.get(i).get("mail")));
            
        }
        
        // Walking backwards keeps removals from shifting the indexes that are still to be visited.
        // String.valueOf turns a null mail into "null", which is why that text is also treated as
        // empty.
        for (int i = activity.userList.size() - 1; i >= 0; i--)
        {
            String email = (String)activity.userList.get(i).get("mail");
            if (email == null || "".equals(email) || "null".equals(email))
            {
                activity.userList.remove(i);
            }
        }
        activity.showUserList(activity.userList);
        
    }
    
}
