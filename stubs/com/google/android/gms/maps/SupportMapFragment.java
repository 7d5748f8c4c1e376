package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maps SupportMapFragment: a fragment (placed with <fragment android:name=...>)
 * with an empty view that owns one map (a GoogleMap that keeps its state and draws nothing).
 * getMapAsync(callback) posts the map to the callback on the main thread, so it arrives after the
 * caller returns.
 */
public class SupportMapFragment extends Fragment {
  public final GoogleMap map = new GoogleMap();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return new FrameLayout(inflater.getContext());
  }

  public void getMapAsync(final OnMapReadyCallback callback) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        callback.onMapReady(map);
      }
    });
  }
}
