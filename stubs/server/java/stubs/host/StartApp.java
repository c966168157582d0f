// The start command (README): the API stand-in, then MainActivity launched under Robolectric
// (the host), its first screen printed and drawn to target/screen-main.png.
// Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package stubs.host;

import android.widget.ListAdapter;

import com.apps.Wallpapers_3D.main.activity.MainActivity;
import com.apps.Wallpapers_3D.model.Wallpaper;
import com.etsy.android.grid.StaggeredGridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ApiServer api = Host.startApi();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Host.await(() -> latest(activity) != null && latest(activity).getCount() > 0);
            Host.settle(1500);
            ListAdapter adapter = latest(activity);
            System.out.println("Screen: " + activity.getTitle() + "\n" + Host.texts(activity.getWindow().getDecorView()));
            System.out.println("Latest wallpapers shown:");
            for (int i = 0; i < adapter.getCount(); i++) {
                Wallpaper w = (Wallpaper) adapter.getItem(i);
                System.out.println("  #" + w.getId() + " " + w.getCategoryName() + " " + w.getWallpaperTags() + " views " + w.getTotalViews() + " rating " + w.getRateAvg());
            }
            File png = new File("target/screen-main.png");
            Host.screenshot(activity.getWindow().getDecorView(), png);
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            api.stop();
        }
    }

    static ListAdapter latest(MainActivity activity) {
        android.view.ViewGroup content = activity.findViewById(com.apps.Wallpapers_3D.R.id.content);
        return content.getChildCount() > 0 && content.getChildAt(0) instanceof StaggeredGridView
                ? ((StaggeredGridView) content.getChildAt(0)).getAdapter() : null;
    }
}
