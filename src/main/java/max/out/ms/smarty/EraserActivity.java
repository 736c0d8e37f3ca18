package max.out.ms.smarty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Erases parts of EditActivity5.bitmap5 to transparency where a finger drags over it. The work is
 * done on a mutable copy: done puts the copy into bitmap5, back leaves bitmap5 as it was.
 */
public class EraserActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
    private ImageView eraserImage;
    private SeekBar brushSize;
    private Bitmap erased;
    private Canvas canvas;
    private Paint paint;
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);

        erased = EditActivity5.bitmap5.copy(Bitmap.Config.ARGB_8888, true);
        // A photo decoded from a JPEG is marked opaque, and the copy keeps the mark; erased pixels
        // only show what lies beneath when the copy is marked as having alpha.
        erased.setHasAlpha(true);
        canvas = new Canvas(erased);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        eraserImage = (ImageView) findViewById(R.id.eraserImage);
        eraserImage.setImageBitmap(erased);
        eraserImage.setOnTouchListener(this);
        brushSize = (SeekBar) findViewById(R.id.brushSize);
        findViewById(R.id.eraserBack).setOnClickListener(this);
        findViewById(R.id.eraserDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eraserDone) {
            EditActivity5.bitmap5 = erased;
            setResult(RESULT_OK);
        }
        finish();
    }

    /** The brush size is in screen pixels, so the stroke is drawn that wide however the image is scaled. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Matrix toBitmap = new Matrix();
        eraserImage.getImageMatrix().invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        paint.setStrokeWidth(toBitmap.mapRadius(Math.max(brushSize.getProgress(), 1)));
        canvas.drawLine(lastX, lastY, point[0], point[1], paint);
        lastX = point[0];
        lastY = point[1];
        eraserImage.invalidate();
        return true;
    }
}
