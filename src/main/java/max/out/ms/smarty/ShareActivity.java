// SHELL: compiles only; to be written for real.
package max.out.ms.smarty;

import android.app.Activity;

public class ShareActivity extends Activity {

}
