/*
 * Builds the category list screen: onCreateView inflates a list layout, loads one Category per
 * distinct ItemGroup value from the local Item table through getCategoryList, and gives that list
 * to a CategoryListAdapter set on the ListView. The query runs on the calling thread each time the
 * view is created.
 */
package com.cytato.freely.i_invoice.DAL.EComm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.R;

import java.util.ArrayList;
import java.util.List;

public class Categories extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.freely_ecom_listview, container, false);
        // Loaded before the adapter is built, so the adapter gets the full list when it is
        // constructed.
        List<Category> categoryList = getCategoryList();
        ListView listView = (ListView)view.findViewById(R.id.listview);
        CategoryListAdapter adapter = new CategoryListAdapter(getActivity(),categoryList);
        listView.setAdapter(adapter);
return view;
    }

    /**
     * Get the distinct item group names from the Item table
     */
    public List<Category> getCategoryList() {
        List<Category >loadProds = new ArrayList<Category>();
        DBConn dbcon = new DBConn(getActivity(), true);
        SQLiteDatabase sqDb = dbcon.SQLLiteDB();
        String sql;
        sql = "SELECT DISTINCT ItemGroup FROM Item";
        Cursor cursor= sqDb.rawQuery(sql, null);
        // moveToFirst returns false when the table has no rows, so the loop is skipped and an
        // empty list, not null, is returned.
        if (cursor.moveToFirst()) {
            do {
                Category cat = new Category();
                    cat.setName(cursor.getString(cursor.getColumnIndex("ItemGroup")));
                    loadProds.add(cat);
                } while(cursor.moveToNext());
            }
        cursor.close();
        return loadProds;
    }
}
