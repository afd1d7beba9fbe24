/*
 * Adopts a request handle made by BoxClient.createHttpApi together with its session. create and
 * exec are disabled and always return -1, while BoxClient.execApi runs the handle.
 */
package com.selnotra.albume.model.box;

public class SessionHttpRequest extends HttpRequest
{

    private ScsSession session;

    public SessionHttpRequest(long handle, ScsSession session)
    {
        this.handle = handle;
        this.session = session;
    }

    @Override
    public int create(String name, String desc)
    {
        return -1;
    }

    @Override
    public int exec()
    {
        return -1;
    }

    @Override
    protected void finalize() throws Throwable
    {
        ToolboxImpl.registerThread();
        delete();
        super.finalize();
    }

}
