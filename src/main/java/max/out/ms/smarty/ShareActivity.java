package max.out.ms.smarty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the saved image at image_path and shares it with ACTION_SEND.
 */
public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		final String imagePath = getIntent().getStringExtra("image_path");
		ImageView imageView = (ImageView) findViewById(R.id.shareImageView);
		imageView.setImageBitmap(HelperClass.resizeBitmap(imagePath,
				(int) MainActivity.screenWidth, (int) MainActivity.screenHeight));
		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A file: Uri is refused by the default VM policy from API 24 on.
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		});
	}
}
