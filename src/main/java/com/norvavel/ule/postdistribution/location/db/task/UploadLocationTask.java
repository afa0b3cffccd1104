/*
 * Reads the newest stored coordinates, turns them into a JSON array and reports the result to the
 * handler: code 512 with the string, or 514 when there is nothing to send. While the array is
 * built, every row ID is recorded in the static sentIds list, which all instances share. After the
 * server accepts the batch, deleteLogs removes exactly those rows. When an upload cannot be
 * confirmed, deleteLogsById trims the table to its newest rows instead.
 */
package com.norvavel.ule.postdistribution.location.db.task;

import android.os.Handler;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.log.tools.Logger;
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.location.LocationMapManager;
import com.norvavel.ule.postdistribution.location.db.LocationDatabaseHelper;
import com.norvavel.ule.postdistribution.location.db.obj.BaseDatabaseObj;
import com.norvavel.ule.postdistribution.location.db.obj.Location_Data;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadLocationTask extends BaseTask {
    private static final String TAG = "UploadCrashTask";
    private static final String UDELIST = "udeList";


    /**
     * Static so that IDs gathered by one task stay available until a later deleteLogs call; it is
     * also the lock for every access.
     */
    private static ArrayList<String> sentIds = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> ids = new HashMap<String, ArrayList<String>>();


    public UploadLocationTask(Handler handler, PostdistributionApplication myapp) {
        super(handler);
        // The map entry points at the same shared list, so adding through ids fills sentIds.
        ids.put(Location_Data.class.getName(), sentIds);
    }

    @Override
    public void doTask() {

        String data = loadLogFromDatabase();
        UleLog.debug("UploadLocationTask", "data: " + data);
      if(ValueUtils.isStrEmpty(data)) {
          sendResult(514, null);
          return;
      }
        sendResult(512, data);
    }

    public void uploadData() {
    }

    private String loadLogFromDatabase() {
        if (LocationMapManager.mainDatabaseHelper != null) {
            List<Location_Data> list = LocationMapManager.mainDatabaseHelper.readAll(LocationDatabaseHelper
                    .TABLE_YPS_LOCATION_DATA, Location_Data.class);
            JSONObject data = new JSONObject();
            try {
                if (ValueUtils.isListEmpty(list)) {
                    return "";
                }
                return logToString(list).toString();
            } catch (Exception e) {
                Logger.exception(e);
            }
        }
        return "";
    }

    private <T extends BaseDatabaseObj> JSONArray logToString(List<T> list) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            BaseDatabaseObj obj = list.get(i);
            String id = String.valueOf(obj.id);
            synchronized (sentIds) {
                ArrayList<String> rowIds = ids.get(obj.getClass().getName());
                // A row left over from an earlier unconfirmed upload is listed only once.
                if (!rowIds.contains(id)) {
                    rowIds.add(id);
                }
            }
            jsonArray.put(obj.toJSONObject());
        }
        return jsonArray;
    }

    public static void deleteLogs() {
        if (LocationMapManager.mainDatabaseHelper != null) {
            synchronized (sentIds) {
                LocationMapManager.mainDatabaseHelper.delete(LocationDatabaseHelper.TABLE_YPS_LOCATION_DATA,
                        new ArrayList<String>(sentIds));
                sentIds.clear();
            }
        }
    }

    public static void deleteLogsById(int num) {
        if (LocationMapManager.mainDatabaseHelper != null) {
            int maxId = LocationMapManager.mainDatabaseHelper.readMaxId(LocationDatabaseHelper
                    .TABLE_YPS_LOCATION_DATA);
            // Keeps the num highest IDs: with maxId 57 and num 20, IDs up to 37 are deleted.
            LocationMapManager.mainDatabaseHelper.deleteById(LocationDatabaseHelper
                    .TABLE_YPS_LOCATION_DATA, "" + (maxId - num));
        }
    }
}
