/*
 * Holds one native session handle that BoxClient.connect builds its client on. The handle is
 * created from a host name, actor, actor version, attribute text, timeout and retry count. A
 * handle of 0 means no session; destroySession and finalize release it through
 * ScsUhttpSessionImpl.
 */
package com.selnotra.albume.model.box;

public class ScsSession
{
    private long handle = 0;

    public int createSession(String hostname, String actor, String actorVersion, String attr, int timeout, int retries)
    {
        int ret = -1;
        // A second createSession on a live handle returns -1 and keeps the current one.
        if (0L == handle)
        {
            handle = ScsUhttpSessionImpl.createScsUhttpSessionByActor(hostname, actor, actorVersion, attr, timeout, retries);
            if (0L != handle)
            {
                ret = 0;
            }
        }
        return ret;
    }

    public int destroySession()
    {
        int ret = 0;
        if (0L != handle)
        {
            ret = ScsUhttpSessionImpl.destroyScsUhttpSession(handle);
            if (ret != 0)
            {
                return ret;
            }

            handle = 0L;
        }
        return ret;
    }

    public long getHandle()
    {
        return handle;
    }

    @Override
    protected void finalize() throws Throwable
    {

        ToolboxImpl.registerThread();
        destroySession();
        super.finalize();
    }

}
