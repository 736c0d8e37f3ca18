package max.out.ms.smarty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Lets the user type a text. Done returns it as the extra "text" with RESULT_OK; EditActivity5
 * takes every other text setting from its defaults. Back returns nothing.
 */
public class TextActivity extends Activity implements View.OnClickListener {
    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        textInput = (EditText) findViewById(R.id.textInput);
        findViewById(R.id.textDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK, new Intent().putExtra("text", textInput.getText().toString()));
        finish();
    }
}
