package inventory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in support shared by the ad-network stand-ins in stubs/: the ad inventory they answer
 * from. It reads {@code stubs/ads.json}, or the file named by {@code -Dads=FILE}; a test may hand
 * it its own JSON with {@link #use(String)}. Shape: {@code { network: { slot id: { type, fields } } } }.
 */
public final class Inventory {
    private static JSONObject all;

    private Inventory() {
    }

    /** Replaces the inventory with the given JSON text. */
    public static synchronized void use(String json) {
        try {
            all = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad ad inventory: " + e.getMessage(), e);
        }
    }

    private static synchronized JSONObject all() {
        if (all == null) {
            String file = System.getProperty("ads", "stubs/ads.json");
            try {
                use(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the ad inventory " + file, e);
            }
        }
        return all;
    }

    /** The slot as listed for the network, or null when it is not listed (no fill). */
    public static JSONObject slot(String network, String slotId) {
        JSONObject slots = all().optJSONObject(network);
        return slots == null || slotId == null ? null : slots.optJSONObject(slotId);
    }

    /** The slot ids the network lists, in file order. */
    public static List<String> slots(String network) {
        List<String> ids = new ArrayList<>();
        JSONObject slots = all().optJSONObject(network);
        if (slots != null) {
            for (Iterator<String> it = slots.keys(); it.hasNext(); ) {
                ids.add(it.next());
            }
        }
        return ids;
    }

    /** Runs the answer later on the main thread, never inside the call that asked for it. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The shown ad: a plain FrameLayout holding the ad's title. */
    public static FrameLayout view(Context context, JSONObject slot) {
        FrameLayout frame = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText(slot == null ? "" : slot.optString("title"));
        frame.addView(title);
        return frame;
    }
}
