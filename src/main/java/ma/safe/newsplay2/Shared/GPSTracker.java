package ma.safe.newsplay2.Shared;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import ma.safe.newsplay2.R;

/**
 * The device's location for the weather card: the permission check and request, the prompts that
 * lead to the system settings, and the last location, kept in SharedPref (latitude, longitude).
 */
public class GPSTracker implements LocationListener {
    private final Context context;
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    /** Looks the location up at once. */
    public GPSTracker(Context context) {
        this(context, false);
    }

    /** With checkOnly, nothing is looked up until getLocation() is called. */
    public GPSTracker(Context context, boolean checkOnly) {
        this.context = context;
        if (!checkOnly) getLocation();
    }

    public boolean isLocationPermitted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the device's location setting is on. */
    public boolean isGPSEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    /**
     * The newest last known location of the GPS and network providers, saved to SharedPref; a fresh
     * fix is asked for too and saved when it comes. Null without permission or a known location.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !isLocationPermitted()) return null;
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.isProviderEnabled(provider)) continue;
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        }
        if (best != null) onLocationChanged(best);
        return best;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Asks for the location permission; the answer reaches the activity's onRequestPermissionsResult. */
    public void requestPermissionsAlert() {
        if (!(context instanceof Activity)) return;
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                Constant.ACCESS_LOCATION_REQUEST_CODE);
    }

    /** Location permission refused: offers the app's settings, where it can be granted. */
    public void showSettingsAlert() {
        showAlert(R.string.gps_permission_title, R.string.gps_permission_message,
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null)));
    }

    /** Location setting off: offers the system's location settings. */
    public void showSettingsAlertGPS() {
        showAlert(R.string.gps_off_title, R.string.gps_off_message, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void showAlert(int title, int message, Intent settings) {
        if (!(context instanceof Activity)) return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.gps_open_settings, (dialog, which) -> context.startActivity(settings))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        canGetLocation = true;
        SharedPref pref = new SharedPref(context);
        pref.setLatitude(String.valueOf(latitude));
        pref.setLongitude(String.valueOf(longitude));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
