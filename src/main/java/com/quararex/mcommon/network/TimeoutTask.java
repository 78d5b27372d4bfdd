/*
 * Holds cached answers keyed by request and gives each one to its callback on the handler's thread
 * when its time comes. addToTask stores an entry, replacing any entry under the same key, and runs
 * a pass at once. Each pass hands on what is due and schedules the next pass. removeFromTaskMap
 * drops an entry so it is never delivered. All three methods lock on the instance.
 */
package com.quararex.mcommon.network;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Delivers queued cached answers on the handler's thread once they are due. run() delivers what is
 * due and schedules itself for the next entry.
 */
public class TimeoutTask implements Runnable {
    private final Handler handler;
    private final Map<String, TaskEntity> taskMap = new HashMap<String, TaskEntity>();

    public TimeoutTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public synchronized void run() {
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        // Entries that are due are removed through the iterator, so nothing is delivered twice,
        // and the rest give the soonest time to wait for.
        for (Iterator<TaskEntity> it = taskMap.values().iterator(); it.hasNext(); ) {
            final TaskEntity task = it.next();
            if (task.expireAt <= now) {
                it.remove();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.callback.onResponse(task.cacheResponse);
                    }
                });
            } else {
                next = Math.min(next, task.expireAt);
            }
        }
        // Drops any earlier scheduling so only one pass is queued; for example, entries due at
        // now+300 and now+800 leave one pass in 300 ms.
        handler.removeCallbacks(this);
        if (next != Long.MAX_VALUE) {
            handler.postDelayed(this, next - now);
        }
    }

    public synchronized void addToTask(String key, TaskEntity task) {
        taskMap.put(key, task);
        run();
    }

    public synchronized void removeFromTaskMap(String key) {
        taskMap.remove(key);
    }
}
