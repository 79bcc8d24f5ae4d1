/*
 * Spinner adapter over location records with two looks. getDropDownView builds the rows of the
 * open list from the locationspinner layout, reusing recycled views through a holder tag and
 * showing both code and description. getView, which draws the closed spinner, instead returns a
 * new TextView holding only the location code on each call. Both read the same list by position;
 * an exception in the drop-down path yields null, while in the closed path it is logged before
 * null is returned.
 */
package com.cytato.freely.i_invoice.DAL.Location;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.List;

public class LocationAdapter extends BaseAdapter {
    Context AContext;
    List<LocationRecord> LocationRecords;
    private LocationHolder AHolder = null;

    public LocationAdapter(Context context, List<LocationRecord> oList) {
        this.AContext = context;
        this.LocationRecords = oList;
    }


    @Override
    public int getCount() {
        return LocationRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return LocationRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        try {
            LocationRecord LocationRecord = LocationRecords.get(position);
            if (LocationRecord == null) {
                return null;
            }
            //Item get, lets process info.
            LayoutInflater inflater = (LayoutInflater) AContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated only when nothing is recycled; recycled rows already carry
            // their holder in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.locationspinner, null);
                LocationHolder oHold = new LocationHolder();
                oHold.Location = ((TextView) convertView.findViewById(R.id.Location));
                oHold.Description = ((TextView) convertView.findViewById(R.id.Description));
                convertView.setTag(oHold);

            }
            LocationHolder holder = (LocationHolder) convertView.getTag();
            //Display Value
            holder.Location.setText(LocationRecord.getLocation());
            // Both fields are rewritten on each call, so recycled rows show no text from earlier
            // positions.
            holder.Description.setText(LocationRecord.getDescription());
            return convertView;
        } catch (Exception e) {

        }
        return null;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LocationRecord LocationRecord = LocationRecords.get(position);
            if (LocationRecord == null) {
                return null;
            }
            //Item get, lets process info.
            LayoutInflater inflater = (LayoutInflater) AContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.locationspinner, null);
                LocationHolder oHold = new LocationHolder();
                oHold.Location = ((TextView) convertView.findViewById(R.id.Location));
                oHold.Description = ((TextView) convertView.findViewById(R.id.Description));
                convertView.setTag(oHold);

            } else {
                LocationHolder holder = (LocationHolder) convertView.getTag();
            }

            // The selected item shows only the location code
            TextView x = new TextView(AContext);
            // The single-argument setTextSize uses scaled pixels, so this is 18sp.
            x.setTextSize(18);
            x.setText(LocationRecord.getLocation());
            return x;

        } catch (Exception e) {
            // Logs under the adapter's tag; the method then returns null.
            Log.e("LocationAdapter", "Failed to build location spinner view", e);
        }
        return null;
    }

}
