/*
 * Reads phone entries through the ContentResolver. One method lists every entry, and the other
 * reads the single row behind a picked contact Uri. Both use the same two-column projection and
 * turn a null number into an empty string.
 */
package app.raltedor.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.raltedor.bean.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取通讯录号码（需要 READ_CONTACTS）
 */
public class ContactUtils
{
    /**
     * Column order matters: readers use index 0 for the name and index 1 for the number.
     */
    public static final String[] PROJECTION = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
    
    /*全部号码；查询失败时返回 null*/
    public static List<ContactItem> getContacts(Activity activity)
    {
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
        // A null cursor gives null, while an existing but empty cursor gives an empty list.
        // Callers must handle both.
        if (cursor == null) return null;
        List<ContactItem> contactItems = new ArrayList<>();
        while (cursor.moveToNext())
        {
            ContactItem item = new ContactItem();
            item.name = cursor.getString(0);
            // Only the number is defaulted to an empty string; the name may stay null.
            item.phone = cursor.getString(1) == null ? "" : cursor.getString(1);
            contactItems.add(item);
        }
        cursor.close();
        return contactItems;
    }
    
    /*选中的联系人号码：{姓名, 号码}；没有时返回 null*/
    public static String[] getContact(Activity activity, Uri uri)
    {
        // The same projection is applied to the given Uri, so the Uri must point at phone data
        // rows for these columns to exist.
        Cursor cursor = activity.getContentResolver().query(uri, PROJECTION, null, null, null);
        if (cursor == null) return null;
        String[] contact = null;
        // Only the first row is read. With no rows, contact stays null and null is returned.
        if (cursor.moveToFirst())
        {
            contact = new String[]{cursor.getString(0), cursor.getString(1) == null ? "" : cursor.getString(1)};
        }
        cursor.close();
        return contact;
    }
}
