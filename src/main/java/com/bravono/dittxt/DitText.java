/*
 * Edits one text passed in by the caller and hands it back, tagged with the caller's id, when the
 * OK view is tapped.
 */
package com.bravono.dittxt;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bravono.naturephotoframes.R;

/**
 * Text editor. Opens with the text of "dit_txt_my_txt"; OK returns it in "dit_txt_editor_text"
 * with "dit_txt_my_text_stk_id" echoed (-1 for a new text).
 */
public class DitText extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_dit_txt);
        EditText editText = findViewById(R.id.editText);
        editText.setText(getIntent().getStringExtra("dit_txt_my_txt"));
        findViewById(R.id.ic_dit_txt_action_ok).setOnClickListener(view -> {
            Intent result = new Intent();
            result.putExtra("dit_txt_editor_text", editText.getText().toString());
            // The id is read from the launching intent, not from stored state, and an intent
            // without the extra yields -1.
            result.putExtra("dit_txt_my_text_stk_id", getIntent().getIntExtra("dit_txt_my_text_stk_id", -1));
            // Only the OK tap sets a result, so leaving any other way returns RESULT_CANCELED with
            // no data.
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
