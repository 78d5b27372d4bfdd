/*
 * Checks whether a chosen storage has room before a lottery screen goes on, and hands the storage
 * to a callback. It works on a copy of the caller's storage. For the "advanced" type, it swaps in
 * a fixed name and a zero id and index when storage.isDougu() holds. Callers other than the three
 * lottery screens get the copy at once. For lottery callers it asks the server, calls the listener
 * only when space is reported, and otherwise shows a sad dialog naming the storage and the space
 * needed.
 */
package com.valvirio.dqxtools_core.storage;

import android.annotation.SuppressLint;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.lottery.Lottery;

import main.ApiRequest;
import main.Data;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Locale;

public class Storage {
    interface OnSuccessListener {
        void onResult(Data.StorageData d);
    }


    @SuppressLint("DefaultLocale")
    static void checkStorageIsFree(final ActivityBase activity, String type, final String callerName, final Data.StorageData orgStorage, final OnSuccessListener listener) {
        // Works on a deep copy so the changes below never alter the caller's orgStorage.
        final Data.StorageData storage = (Data.StorageData)Util.deepCopy(orgStorage);
        if (type.equals("advanced") && storage.isDougu()) {
            storage.m_StorageName = activity.getString(R.string.storage011);
            storage.m_StorageId = 0;
            storage.m_StorageIndex = 0;
        }
        // Any caller name other than these three skips the server check entirely.
        if (!callerName.equals("LotteryActivity") && !callerName.equals("SpLotteryActivity") && !callerName.equals("Lottery10Activity")) {
            listener.onResult(storage);
            return;
        }
        // Lottery kind sent to the server: 0 = normal, 1 = special, 2 = ten draws
        int cardType = 0;
        if (callerName.equals("SpLotteryActivity")) {
            cardType = 1;
        }
        if (callerName.equals("Lottery10Activity")) {
            cardType = 2;
        }
        // Example: SpLotteryActivity with storage id 3 and index 1 gives
        // "/fukubiki/storageinfo/1/0/3/1/".
        String path = String.format(Locale.US, "/fukubiki/storageinfo/%d/%d/%d/%d/", cardType, 0, storage.m_StorageId, storage.m_StorageIndex);
        activity.m_Api.getHttps(path, false, new ApiRequest.OnApiJsonResult() {
            @Override
            public boolean onResult(int result, JSONObject json) throws JSONException {
                // A nonzero result ends here without calling the listener or showing a dialog.
                if (result != 0) {
                    return true;
                }
                // optBoolean yields false when the key is missing, so a reply without isSpace is
                // handled as no space.
                if (json.optBoolean("isSpace")) {
                    listener.onResult(storage);
                }
                else {
                    String message;
                    String spaceText = Lottery.getNecessarySpaceText(activity, json, "storageDataList");
                    // Normal and ten-draw lotteries share lottery107; only the special lottery
                    // uses lottery108.
                    int textId = R.string.lottery107;
                    if (callerName.equals("SpLotteryActivity")) {
                        textId = R.string.lottery108;
                    }
                    message = activity.getString(textId, storage.m_StorageName, spaceText);

                    new RoxanneDialog.Builder(activity)
                            .setMessage(message)
                            .setEmotion(RoxanneDialog.Emotion.SAD)
                            .setPositiveButton(R.string.dialog_ok, null)
                            .show();
                }
                return true;
            }
        });
    }
}
