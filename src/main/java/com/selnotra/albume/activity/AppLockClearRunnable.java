/*
 * clears the drawn pattern on the lock activity's pattern view; the listener posts it with a
 * two-second delay after an error
 */
package com.selnotra.albume.activity;

class AppLockClearRunnable implements Runnable
{
    final AppLockPatternListener listener;

    AppLockClearRunnable( AppLockPatternListener applockpatternlistener )
    {
        listener = applockpatternlistener;
    }

    @Override
    public void run()
    {
        listener.activity.lock9.reset();
    }
}
