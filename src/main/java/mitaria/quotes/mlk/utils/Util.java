/*
 * Static helpers shared by screens: sharing a quote through the system chooser, formatting a
 * reference title, showing a one-button message dialog and reading one quote from the database.
 */
package mitaria.quotes.mlk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import com.mitaria.quotes.mlk.R;

import mitaria.quotes.mlk.db.DBAdapter;

public class Util {
    public static void share(Context ctx, String quote) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the quote, then " - ", then the author name resource.
        sendIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder(quote).append(" - ").append(ctx.getString(R.string.author_name)).toString());
        sendIntent.setType("text/plain");
        ctx.startActivity(Intent.createChooser(sendIntent, ctx.getString(R.string.share)));
    }

    public static String getVerseTitle(String book, String chapter, String verse) {
        // Book "B", chapter "3" and verse "16" give "B 3:16".
        return new StringBuilder(book).append(' ').append(chapter).append(':').append(verse).toString();
    }

    /*
     * Shows info alert dialog
     */
    public static void showInfoDialog(Context ctx, int msg) {

        // msg is a string resource id; the dialog cannot be dismissed by back or by outside taps,
        // so only OK closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(ctx.getString(msg))
                .setCancelable(false)
                .setPositiveButton(ctx.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static String getItemFromDb(DBAdapter db, int itemPos) {
        String data = null;
        Cursor c = db.queryByPos(itemPos);
        // Reads the "quote" column of the first row only; with no rows it returns null, and the
        // cursor is closed in every case.
        try {
            if (c.moveToFirst()) {
                data = c.getString(c.getColumnIndex("quote"));
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return data;
    }
}
