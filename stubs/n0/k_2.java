package n0;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Beizi SDK's self-render response: the slot's material, the SDK's ad container
 * (b; shown once it is on screen) and the click views (a).
 */
public class k_2 {
    private final Context context;
    private final JSONObject slot;
    private final j_2 listener;
    private FrameLayout container;

    k_2(Context context, JSONObject slot, j_2 listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public String getTitle() {
        return slot.optString("title");
    }

    public String getDescription() {
        return slot.optString("desc");
    }

    public String getIconUrl() {
        return slot.optString("icon");
    }

    public String getImageUrl() {
        return slot.optString("image");
    }

    /** The slot's image list; null when the slot lists none. */
    public List<String> getImgList() {
        JSONArray list = slot.optJSONArray("images");
        if (list == null) {
            return null;
        }
        List<String> images = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            images.add(list.optString(i));
        }
        return images;
    }

    public boolean isVideo() {
        return slot.has("video");
    }

    public View getVideoView() {
        if (!isVideo()) {
            return null;
        }
        VideoView video = new VideoView(context);
        video.setVideoPath(slot.optString("video"));
        return video;
    }

    /** The action text: download for an app ad, else view details. */
    public String getActionText() {
        return slot.has("app") ? "立即下载" : "查看详情";
    }

    public int getMaterialType() {
        return slot.optInt("material");
    }

    public int getECPM() {
        return slot.optInt("price");
    }

    public ViewGroup b() {
        if (container == null) {
            container = new FrameLayout(context);
            Request.watch(container, listener::onAdShown, null);
        }
        return container;
    }

    public void a(List<View> clickViews) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
    }
}
