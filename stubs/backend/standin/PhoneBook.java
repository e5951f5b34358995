package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's address book and call log (they belong to the phone, not the app):
 * a content provider that answers the contacts' phone numbers and the call log from phonebook.json
 * beside it. The start and the tests register it under both authorities.
 */
public class PhoneBook extends ContentProvider {

    private Map<String, List<Map<String, Object>>> book;

    public static void register() {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneBook.class, CallLog.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        book = new Gson().fromJson(new InputStreamReader(PhoneBook.class.getResourceAsStream("/phonebook.json"), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
        return true;
    }

    /**
     * The selection, its arguments and sortOrder are ignored here, and only the uri's authority is
     * read, unlike Android's contacts and call-log providers, which filter and order rows by them;
     * call-log rows always come newest first by date.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean calls = CallLog.AUTHORITY.equals(uri.getAuthority());
        List<Map<String, Object>> rows = new ArrayList<>(book.get(calls ? "calls" : "contacts"));
        if (calls) {
            rows.sort((a, b) -> Double.compare((Double) b.get(CallLog.Calls.DATE), (Double) a.get(CallLog.Calls.DATE)));
        }
        String[] columns = projection != null ? projection : new String[]{Phone.DISPLAY_NAME, Phone.NUMBER};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                Object value = row.get(columns[i]);
                values[i] = value instanceof Double ? (Object) ((Double) value).longValue() : value;
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
