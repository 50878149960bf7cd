/*
 * Loads the stored building names off the main thread into a list supplied by the caller, then
 * passes the helper to deliverResult.
 */
package kr.co.quataro.passenger.core;

import android.os.AsyncTask;

import java.util.List;

import kr.co.quataro.passenger.TMoneyTaxiApplication;

public class BuildingListTask extends AsyncTask<Object, Void, BuildingDbHelper> {

    List<String> buildingNames;

    public BuildingListTask(List<String> buildingNames) {
        this.buildingNames = buildingNames;
    }

    @Override
    protected BuildingDbHelper doInBackground(Object... objects) {
        return loadBuildings(objects);
    }

    @Override
    protected void onPostExecute(BuildingDbHelper dbHelper) {
        deliverResult(dbHelper);
    }

    protected BuildingDbHelper loadBuildings(Object... objects) {
        BuildingDbHelper helper = BuildingDbHelper.getInstance(TMoneyTaxiApplication.getAppContext());
        // The caller's list is cleared and refilled on the background thread, so it should be read
        // only after delivery; with a null list, no query runs.
        if (buildingNames != null) {
            buildingNames.clear();
            buildingNames.addAll(helper.getBuildingNames());
        }
        return helper;
    }

    protected void deliverResult(BuildingDbHelper dbHelper) {
        // AsyncTask's own onPostExecute does nothing, so nothing happens here unless a subclass
        // overrides deliverResult.
        super.onPostExecute(dbHelper);
    }
}
