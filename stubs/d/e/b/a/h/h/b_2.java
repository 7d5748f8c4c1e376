package d.e.b.a.h.h;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maps style options: `a` is the style's JSON text; a(context, rawId) reads it
 * from a raw resource.
 */
public final class b_2 {
  public final String a;

  public b_2(String json) {
    a = json;
  }

  public static b_2 a(Context context, int rawId) {
    try (InputStream in = context.getResources().openRawResource(rawId)) {
      return new b_2(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new Resources.NotFoundException("Can't read map style " + rawId + ": " + e);
    }
  }
}
