/*
 * Walks the response records of an HttpRequest through a native traverser handle. create binds it
 * to the request handle and a result family, begin starts a pass, nextRecord returns records one
 * at a time as longs, and end closes the pass. destroy and finalize free the handle, which is 0
 * when none is held.
 */
package com.selnotra.albume.model.box;

public class HttpTraverser
{
    private long handle = 0;

    /**
     * Returns -1 when a traverser already exists or the native call yields 0.
     */
    public int create(HttpRequest req, int resultFamily)
    {
        int ret = -1;

        if (0L == handle)
        {
            handle = HttpTraverserImpl.createHttpTraverser(req.getHandle(), resultFamily);
            if (0L != handle)
            {
                ret = 0;
            }
        }

        return ret;
    }

    public int destroy()
    {

        int ret = 0;

        if (0L != handle)
        {
            ret = HttpTraverserImpl.destroyHttpTraverser(handle);
            if (ret != 0)
            {
                return ret;
            }

            handle = 0L;
        }

        return ret;
    }

    public int begin()
    {
        int ret = HttpTraverserImpl.beginTraverse(handle);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    public long nextRecord()
    {
        return HttpTraverserImpl.getNextRecord(handle);
    }

    public int end()
    {
        int ret = HttpTraverserImpl.endTraverse(handle);
        if (ret != 0)
        {
            return ret;
        }
        return 0;
    }

    @Override
    protected void finalize() throws Throwable
    {
        ToolboxImpl.registerThread();
        destroy();
        super.finalize();
    }

}
