// Stand-in for a shrunk library class holding unrelated statics: a row write and a font fetch.
package com.bumptech.glide;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.j_2;
import androidx.appcompat.widget.u_2;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import app.task.FontInfo;

public final class d_2 {
    // Writes one row, replacing the row with the same key; the values go as parameters.
    public static void d(String table, ContentValues values, SQLiteDatabase database) {
        database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // Fetches the fonts a request names: FontsContractCompat finds the provider by authority
    // (NameNotFoundException when none, or another package, has it), checks its certificates
    // and queries it.
    public static j_2 J(Context context, u_2 request) throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null,
                new FontRequest(request.authority, request.packageName, request.query, request.certificates));
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        FontInfo[] infos = fonts == null ? null : new FontInfo[fonts.length];
        for (int i = 0; infos != null && i < fonts.length; i++) {
            infos[i] = new FontInfo(fonts[i].getUri(), fonts[i].getWeight(), fonts[i].isItalic(), fonts[i].getResultCode());
        }
        return new j_2(result.getStatusCode(), infos);
    }
}
