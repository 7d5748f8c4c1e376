package c.v;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * The app's shared statics. The map members call into the map stand-in.
 */
public class y
{
    /** The camera update factory delegate. */
    public static d.e.b.a.h.g.a_2 l = new d.e.b.a.h.g.l();

    /** Camera update that moves the camera to the given position. */
    public static d.e.b.a.h.a_2 a(CameraPosition position) {
        return new d.e.b.a.h.a_2(new d.e.b.a.e.b_2(position));
    }

    /** Throws NullPointerException with the message when the object is null. */
    public static void a(Object object, Object message) {
        if (object == null)
            throw new NullPointerException(String.valueOf(message));
    }
}
