/*
 * Keeps a province and city dictionary on hand as JSON, preferring a cache file in app storage and
 * falling back to a bundled asset. refresh() asks the server for a new dictionary only when the
 * last recorded update is at least a day old. A successful response is written to a temp file,
 * renamed over the cache, and only then stamped with the update time in SettingManager.
 * getAllCities reads the cache, then the asset, and returns null when neither yields parseable
 * data. One shared instance is created lazily through a holder class.
 */
package com.dorrilor.yummy.android.utils.data;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorrilor.yummy.android.ui.address.model.CityDictRequestItem;
import com.dorrilor.yummy.android.ui.address.model.ProvinceItem;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.SettingManager;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CityDictDataHelper {


    private CityDictDataHelper(){}

    /**
     * The JVM initializes the holder class once, on the first call here, so every caller gets the
     * same instance.
     */
    public static CityDictDataHelper getInstance() {
        return CityDictDataHelperHolder.instance;
    }

    public void refresh() {
        requestCityDictIfStale();
    }

    private void requestCityDictIfStale() {
        long cityDictUpdateTime = SettingManager.getInstance().getCityDictUpdateTime();
        // 24 * 3600 * 1000 is 86,400,000 ms, which fits in an int. For example, an update 23 hours
        // ago gives a difference of 82,800,000, so no request is made.
        if (System.currentTimeMillis() - cityDictUpdateTime >= 24 * 3600 * 1000) {
            // An error response is ignored, and the stored update time stays old, so the next
            // refresh() tries again.
            ApiRequestFactory.requestCityDict(this, CityDictRequestItem.class, new ApiRequestListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    CityDictRequestItem cityDictRequestItem = (CityDictRequestItem) response;
                    if (cityDictRequestItem != null) {
                        try {
                            // Write or rename failures are only printed. The update time is then
                            // not recorded, so the dictionary counts as stale on the next refresh.
                            saveCityDict(cityDictRequestItem.toJson());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }

    /**
     * Callers must handle a null result, which comes back when both the cache and the asset are
     * missing, empty or fail to parse.
     */
    public ArrayList<ProvinceItem> getAllCities() {
        // load all cities
        try {
            // readCachedFile returns "" for a missing or unreadable file, and that sends control
            // on to the bundled asset. A parse exception is caught below and does the same.
            String cachedAllCities = readCachedFile("allCities");
            if (!TextUtils.isEmpty(cachedAllCities)) {
                Gson gson = new Gson();
                return gson.fromJson(cachedAllCities, CityDictRequestItem.class).getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String defaultAllCities = readAsset("defaultAllCities");
            if (!TextUtils.isEmpty(defaultAllCities)) {
                Gson gson = new Gson();
                return gson.fromJson(defaultAllCities, CityDictRequestItem.class).getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the whole asset into memory in 1 KB chunks and decodes it as UTF-8.
     */
    private static String readAsset(String fileName) throws IOException {
        byte [] buffer = new byte [1024];
        InputStream is = AppInfo.getAppContext().getAssets().open(fileName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

        while (true) {
            int readLen = is.read(buffer);
            // read returns -1 only at end of stream, and a short read just appends fewer bytes.
            if (readLen < 0) {
                break;
            }
            baos.write(buffer, 0, readLen);
        }
        is.close();

        return new String(baos.toByteArray(), "UTF-8");
    }

    private static String readCachedFile(String fileName) throws IOException {
        // The same directory key and file name "allCities" are used by saveCityDict, so both
        // methods point at one cache file.
        String baseFilePath = AppMethods.getFileDirPath("allCities");
        File file = new File(baseFilePath + "/" + fileName);
        // Returning "" instead of throwing lets getAllCities treat an absent cache as a normal
        // case.
        if (!file.exists() || !file.canRead()) {
            return "";
        }
        byte [] buffer = new byte [1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        InputStream is = new FileInputStream(file);
        while (true) {
            int readLen = is.read(buffer);
            if (readLen < 0) {
                break;
            }
            baos.write(buffer, 0, readLen);
        }
        is.close();
        return new String(baos.toByteArray(), "UTF-8");
    }

    private void saveCityDict(String allCities) throws Exception {
        String baseFilePath = AppMethods.getFileDirPath("allCities");
        String cachedFileNameTmp = baseFilePath + "/allCities.tmp";
        String cachedFileName = baseFilePath + "/allCities";

        // Removes any temp file left behind by an earlier save that failed before its cleanup.
        Methods.deleteFile(cachedFileNameTmp);
        OutputStream os = new FileOutputStream(cachedFileNameTmp);
        os.write(allCities.getBytes("UTF-8"));
        os.close();

        // The temp file replaces the cache in one rename, so a failure keeps the old cache. The
        // update time is recorded only when it succeeds, so a failure leaves the dictionary
        // marked stale.
        boolean saved = new File(cachedFileNameTmp).renameTo(new File(cachedFileName));
        if (saved) {
            // record the update time
            SettingManager.getInstance().setCityDictUpdateTime(System.currentTimeMillis());
        }
        // The temp file is removed whether or not the rename succeeded.
        Methods.deleteFile(cachedFileNameTmp);
    }

    private static class CityDictDataHelperHolder {
        private static final CityDictDataHelper instance = new CityDictDataHelper();
    }
}
