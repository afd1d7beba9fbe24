/*
 * Declares the native entry points behind BoxClient: setup of the communication and base
 * environment, creating and destroying a client handle, and running an API request. It also covers
 * file upload and download, HTTP API creation, unique ids and media checksums. Handles are plain
 * longs; BoxClient treats a 0 handle as failure and a nonzero int as an error code.
 */
package com.selnotra.albume.model.box;

public class BoxServiceClientImpl
{
    public static native int initCommEnv(String logConfAppName, String conf, long retryInt, String proxy, String appId, String appKey);

    public static native int exitCommEnv();

    public static native long createBoxServiceClient(long sessionHandle, long timeout, String boxAddr, String location, String saName, String saKey);

    public static native int destroyBoxServiceClient(long clientHandle);

    public static native int execApi(long clientHandle, long requestHandle);

    public static native int uploadFile(long clientHandle, String localPath, String remotePath, String contentMD5, String fileName, String bucket, boolean isReplace,
            long actionId);

    public static native int downloadFile(long clientHandle, String fileName, String localPath, String bucket);

    public static native String createUniqId();

    public static native long createHttpApi(long clientHandle, String module, String name, String desc);

    public static native int initBaseEnv(String basePath, String configPath);

    public static native String getMediaChecksum(String path);

}
