/*
 * Base for tasks run with a Handler that act on a single database object, which is kept in the
 * protected data field for subclasses.
 */
package com.norvavel.ule.postdistribution.location.db.task;

import android.os.Handler;

import com.norvavel.ule.postdistribution.location.db.obj.BaseDatabaseObj;

public abstract class DatabaseTask extends com.norvavel.ule.log.task.BaseTask {

    protected BaseDatabaseObj data;

    public DatabaseTask(Handler handler, BaseDatabaseObj data) {
        super(handler);
        this.data = data;
    }

}
