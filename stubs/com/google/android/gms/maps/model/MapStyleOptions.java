package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maps MapStyleOptions: json is the style's JSON text;
 * loadRawResourceStyle(context, rawId) reads it from a raw resource.
 */
public final class MapStyleOptions {
  public final String json;

  public MapStyleOptions(String json) {
    this.json = json;
  }

  public static MapStyleOptions loadRawResourceStyle(Context context, int rawId) {
    try (InputStream in = context.getResources().openRawResource(rawId)) {
      return new MapStyleOptions(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new Resources.NotFoundException("Can't read map style " + rawId + ": " + e);
    }
  }
}
