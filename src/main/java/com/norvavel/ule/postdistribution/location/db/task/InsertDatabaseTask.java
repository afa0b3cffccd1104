/*
 * Writes its object through the helper held statically by LocationMapManager; if that helper is
 * not yet set, the task does nothing.
 */
package com.norvavel.ule.postdistribution.location.db.task;

import android.os.Handler;

import com.norvavel.ule.postdistribution.location.LocationMapManager;
import com.norvavel.ule.postdistribution.location.db.obj.BaseDatabaseObj;

public class InsertDatabaseTask extends DatabaseTask {
	
	public InsertDatabaseTask(Handler handler, BaseDatabaseObj data) {
		super(handler, data);
	}

	@Override
	public void doTask() {
		if (LocationMapManager.mainDatabaseHelper != null) {
			LocationMapManager.mainDatabaseHelper.insert(data);
		}
	}
	
}
