/*
 * Shows EditActivity6.bitmap6 in a GL-backed MagicImageDisplay with filter controls set up by
 * FilterLayoutUtils. The check button saves the filtered image through savaImage, stores the
 * result in both filteredBitmap and EditActivity6.bitmap6 so the previous screen receives it, and
 * finishes. Back finishes without touching either bitmap. A banner ad is loaded on create and
 * destroyed with the activity.
 */
package max.out.ms.smarty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.seu.magicfilter.display.MagicImageDisplay;
import com.seu.magicfilter.utils.SaveTask;

public class FilterActivity extends Activity {
    /**
     * Static, so the result outlives this activity; it is also the bitmap handed to savaImage on
     * each save.
     */
    public static Bitmap filteredBitmap;
    ImageView check, back;
    RelativeLayout mainLayout;
    private RelativeLayout bannerAdContainer;
    private AdView adView;
    FilterLayoutUtils mFilterLayoutUtils;
    MagicImageDisplay mMagicImageDisplay;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_filter);
        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        loadAdView();
        HelperClass.checkInternet(this);
        initOtherview();
        initMagicPreview();

    }

    private void initMagicPreview() {
        GLSurfaceView glSurfaceView = (GLSurfaceView) findViewById(R.id.glsurfaceview_image);
        mMagicImageDisplay = new MagicImageDisplay(this, glSurfaceView);
        try {
            // If the filter controls fail to initialise, the exception is swallowed and the image
            // is still shown without them.
            mFilterLayoutUtils = new FilterLayoutUtils(this, mMagicImageDisplay);
            mFilterLayoutUtils.init();
        } catch (Exception e2) {

        }

        // The source image is set only after the display and filter controls are created.
        mMagicImageDisplay.setImageBitmap(EditActivity6.bitmap6);

    }


    private void initOtherview() {
        back = (ImageView) findViewById(R.id.image_edit_back);
        check = (ImageView) findViewById(R.id.image_edit_save);
        mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The result arrives through a callback. A null bitmap is only logged and the
                    // screen stays open, so the user can try again; a non-null one updates both
                    // static bitmaps before the activity finishes.
                    mMagicImageDisplay.savaImage(filteredBitmap, new SaveTask.onPictureSaveListener() {
                        @Override
                        public void onSaved(Bitmap bitmap) {
                            if (bitmap == null) {
                                Log.e("STATUS", "bitmap is null");
                            } else {
                                filteredBitmap = bitmap;
                                EditActivity6.bitmap6 = filteredBitmap;
                                finish();
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadAdView() {
        // Any earlier banner is destroyed first so only one is attached; the placement id comes
        // from a string resource.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        adView = new AdView(this, getString(R.string.banner_home_footer), AdSize.BANNER_HEIGHT_50);
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000000");
        bannerAdContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
