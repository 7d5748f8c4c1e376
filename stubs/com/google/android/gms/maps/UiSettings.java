package com.google.android.gms.maps;

/**
 * Stand-in for the maps UiSettings: two flags that the app turns on, kept under their setters'
 * names.
 */
public final class UiSettings {
  public boolean a;
  public boolean b;

  public void a(boolean on) {
    a = on;
  }

  public void b(boolean on) {
    b = on;
  }
}
