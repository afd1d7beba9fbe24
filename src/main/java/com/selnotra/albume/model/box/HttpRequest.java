/*
 * Owns one native HTTP API handle for the life of the object. create allocates it, the setters
 * fill in the request, exec runs it, the getters read the response, and delete or finalization
 * frees it. Every call goes through HttpApiImpl with the stored handle and returns the native
 * code, 0 meaning success. create has to come first, since the other methods pass whatever handle
 * is stored, 0 included.
 */
package com.selnotra.albume.model.box;

public class HttpRequest
{

    /**
     * Protected so SessionHttpRequest can adopt a handle made by BoxClient.createHttpApi; 0 means
     * none.
     */
    protected long handle = 0;

    /**
     * Returns -1 if a handle is already held or the native call yields 0; an existing handle is
     * left unchanged.
     */
    public int create(String name, String desc)
    {
        int ret = -1;

        if (0L == handle)
        {
            handle = HttpApiImpl.createHttpApi(name, desc);
            if (0L != handle)
            {
                ret = 0;
            }
        }

        return ret;
    }

    /**
     * Clears the handle only after a successful native delete, so a failing delete leaves it for a
     * later call or for finalize. With no handle it returns 0.
     */
    public int delete()
    {

        int ret = 0;

        if (0L != handle)
        {
            ret = HttpApiImpl.deleteHttpApi(handle);
            if (ret != 0)
            {
                return ret;
            }
            handle = 0L;
        }

        return ret;
    }

    public static void dumpDefinition()
    {
        HttpApiImpl.dumpHttpApiDef();
    }

    public int setUrlPath(String value)
    {
        int ret = HttpApiImpl.setRequestUrlPath(handle, value);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public int setParamFamily(String family, String key, String value)
    {
        int ret = HttpApiImpl.setRequestParamFamily(handle, family, key, value);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public int setStringParam(String key, String value)
    {
        int ret = HttpApiImpl.setRequestStringParam(handle, key, value);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public int setLongParam(String key, long value)
    {
        int ret = HttpApiImpl.setRequestLongParam(handle, key, value);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public int setDoubleParam(String key, double value)
    {
        int ret = HttpApiImpl.setRequestDoubleParam(handle, key, value);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public int setFilePayload(String key, long offset, long size, String name, String type)
    {
        int ret = HttpApiImpl.setRequestFilePayload(handle, key, offset, size, name, type);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public int exec()
    {
        int ret = HttpApiImpl.execHttpApi(handle);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public int getRecordCount()
    {
        int count = HttpApiImpl.getResponseRecordCount(handle);
        return count;
    }

    public long getOneRecord(int index)
    {
        return HttpApiImpl.getResponseOneRecord(handle, index);
    }

    public long getMessage()
    {
        return HttpApiImpl.getResponseMessage(handle);
    }

    public String getErrId()
    {
        return HttpApiImpl.GetResponseErrId(handle);
    }

    public String getErrType()
    {
        return HttpApiImpl.GetResponseErrType(handle);
    }

    public String getErrMesg()
    {
        return HttpApiImpl.GetResponseErrMesg(handle);
    }

    public long getHandle()
    {
        return handle;
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Registers the finalizer thread before the handle is freed.
        ToolboxImpl.registerThread();
        delete();
        super.finalize();
    }

}
