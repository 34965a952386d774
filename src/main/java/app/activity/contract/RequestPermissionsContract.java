/*
 * Builds the request for a set of Android permissions, answers it directly when no dialog is
 * needed, and turns the returned grant codes into a map from each permission name to whether it
 * was granted. createIntent puts the input array into the permissions extra of the request action.
 * getSynchronousResult gives an empty map for an empty array and an all-true map when every
 * permission is already held. Otherwise it returns null, so the intent is launched and parseResult
 * reads the names and grant codes that come back.
 */
package app.activity.contract;

import app.base.BaseActivity;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestPermissionsContract extends ActivityResultContract {
    @Override
    public final Intent createIntent(BaseActivity context, Object value) {
        String[] input = (String[]) value;
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
        return putExtra;
    }

    @Override
    public final SynchronousResult getSynchronousResult(BaseActivity context, Object value) {
        boolean isEmpty;
        String[] input = (String[]) value;
        if (input.length == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            return new SynchronousResult(MapsKt.emptyMap());
        }
        boolean allGranted = true;
        for (String permission : input) {
            // A grant code of 0 means granted; the loop stops at the first permission that is not
            // held.
            if (ContextCompat.checkSelfPermission(context, permission) == 0) {
                allGranted = true;
            } else {
                allGranted = false;
            }
            if (!allGranted) {
                break;
            }
        }
        if (!allGranted) {
            // Null gives no immediate answer, so the caller launches the intent from createIntent
            // instead.
            return null;
        }
        // The capacity never drops below 16, and the linked map keeps the names in input order.
        int capacity = MapsKt.mapCapacity(input.length);
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (String permission : input) {
            linkedHashMap.put(permission, Boolean.TRUE);
        }
        return new SynchronousResult(linkedHashMap);
    }

    @Override
    public final Object parseResult(int i, Intent intent) {
        Map map;
        // -1 is the OK result code; any other code, a null intent or a missing extra gives an
        // empty map.
        if (i == -1) {
            Map empty = MapsKt.emptyMap();
            if (intent == null) {
                return empty;
            }
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArrayExtra != null) {
                if (stringArrayExtra == null) {
                    return empty;
                }
                ArrayList arrayList = new ArrayList(intArrayExtra.length);
                for (int grantResult : intArrayExtra) {
                    arrayList.add(Boolean.valueOf(grantResult == 0));
                }
                // zip stops at the shorter list, so three names with two grant codes give only two
                // entries; a repeated name keeps its last value.
                map = MapsKt.toMap(CollectionsKt.zip(ArraysKt.toList(stringArrayExtra), arrayList));
            } else {
                return empty;
            }
        } else {
            map = MapsKt.emptyMap();
        }
        return map;
    }
}
