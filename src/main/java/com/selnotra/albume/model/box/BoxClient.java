/*
 * Wraps a native box service client handle. connect creates it on an ScsSession, the transfer and
 * API methods pass it to BoxServiceClientImpl, and disconnect or finalization destroys it. A
 * handle of 0 means not connected, and methods return the native int code, with 0 for success.
 * Static helpers set up the base environment and produce unique ids and media checksums without
 * needing a client.
 */
package com.selnotra.albume.model.box;

public class BoxClient
{
    /**
     * Stays 0 until connect succeeds, and returns to 0 after a successful disconnect.
     */
    private long handle = 0;

    private ScsSession session = null;

    /**
     * Runs a request made by createHttpApi on this client and returns the native result code.
     */
    public int execApi(SessionHttpRequest request)
    {
        int ret = BoxServiceClientImpl.execApi(this.handle, request.getHandle());
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public ScsSession getSession()
    {
        return session;
    }

    public int disconnect()
    {

        int ret = 0;
        // With no live handle this returns 0 without a native call. A failed destroy returns its
        // code and keeps the handle so a later call can retry.
        if (0L != handle)
        {
            ret = BoxServiceClientImpl.destroyBoxServiceClient(handle);
            if (ret != 0)
            {
                return ret;
            }
            handle = 0L;
        }
        return ret;
    }

    public int downloadMedia(String remotePath, String localPath)
    {
        return downloadFile(remotePath, localPath, "media");
    }

    public int downloadFile(String localPath, String remotePath, String module)
    {
        int ret = BoxServiceClientImpl.downloadFile(handle, localPath, remotePath, module);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public int uploadFile(String localPath, String localMd5, String remotePath, String module, String option, boolean isReplace, long actionId)
    {
        int ret = BoxServiceClientImpl.uploadFile(handle, localPath, localMd5, remotePath, module, option, isReplace, actionId);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public int uploadMedia(String localPath, String localMd5, String remotePath, boolean isReplace, long actionId)
    {
        int ret = uploadFile(localPath, localMd5, remotePath, "media", "add", isReplace, actionId);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public int uploadThumbnail(String localPath, String localMd5, String remotePath, boolean isReplace, long actionId)
    {
        int ret = uploadFile(localPath, localMd5, remotePath, "thumbnail", "add", isReplace, actionId);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public int downloadThumbnail(String localPath, String remotePath)
    {
        return downloadFile(localPath, remotePath, "thumbnail");
    }

    /**
     * Returns null when the native call gives a 0 handle; otherwise the request carries this
     * client's session.
     */
    public SessionHttpRequest createHttpApi(String name, String module, String desc)
    {
        long httpApiHandle = BoxServiceClientImpl.createHttpApi(handle, name, module, desc);
        if (0L == httpApiHandle)
        {
            return null;
        }
        return new SessionHttpRequest(httpApiHandle, getSession());
    }

    // create the client handle on the given session
    public int connect(ScsSession session, long actionId, String scsHostId, String locationValue, String saName, String channel)
    {
        // A client already holding a handle refuses to connect again and returns -1.
        if (0L != this.handle)
        {
            return -1;
        }

        // The session is kept before the native call, so it stays set even when creation fails and
        // -1 is returned.
        this.session = session;

        this.handle = BoxServiceClientImpl.createBoxServiceClient(session.getHandle(), actionId, scsHostId, locationValue, saName, channel);
        if (0L == this.handle)
        {
            return -1;
        }

        return 0;
    }

    public static int initEnv(String BasePath, String conf)
    {
        int ret = BoxServiceClientImpl.initBaseEnv(BasePath, conf);
        return ret;
    }

    /**
     * Needs no connected client; MediaScanner draws each entity's unique id from here.
     */
    public static String uniqueId()
    {
        return BoxServiceClientImpl.createUniqId();
    }

    public static String mediaChecksum(String path)
    {
        return BoxServiceClientImpl.getMediaChecksum(path);
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Registers the finalizer thread through ToolboxImpl before the native destroy call.
        ToolboxImpl.registerThread();
        disconnect();
        super.finalize();
    }
}
