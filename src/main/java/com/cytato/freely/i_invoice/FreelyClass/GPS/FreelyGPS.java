package com.cytato.freely.i_invoice.FreelyClass.GPS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's position from the platform LocationManager: the last known fix of the GPS
 * provider, else of the network provider. When an enabled provider has no fix yet, one update is
 * asked for, so that a later FreelyGPS finds it; stopUsingGPS stops it before it comes.
 */
public class FreelyGPS implements LocationListener {

	private Context mContext;
	private LocationManager mLocationManager;
	private Location mLocation = null;
	private boolean bCanGetLocation = false;

	public FreelyGPS(Context context) {
		mContext = context;
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String sProvider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				if (!mLocationManager.isProviderEnabled(sProvider)) continue;
				bCanGetLocation = true;
				mLocation = mLocationManager.getLastKnownLocation(sProvider);
				if (mLocation != null) return;
			}
			if (bCanGetLocation) {
				String sProvider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
						? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
				mLocationManager.requestLocationUpdates(sProvider, 0, 0, this);
			}
		} catch (SecurityException ex) {
			// No location permission: no location can be had
			bCanGetLocation = false;
		}
	}

	/** True when the GPS or the network provider is enabled. */
	public boolean canGetLocation() {
		return bCanGetLocation;
	}

	public double getLatitude() {
		return mLocation == null ? 0.00D : mLocation.getLatitude();
	}

	public double getLongitude() {
		return mLocation == null ? 0.00D : mLocation.getLongitude();
	}

	/** Asks the user to turn location on, and opens the location settings on Settings. */
	public void showSettingsAlert() {
		new AlertDialog.Builder(mContext)
				.setTitle("GPS Settings")
				.setMessage("GPS is not enabled. Do you want to go to the settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}

	/** Stops the update asked for, so that the provider and this FreelyGPS's context are let go. */
	public void stopUsingGPS() {
		mLocationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		mLocation = location;
		mLocationManager.removeUpdates(this);
	}
}
