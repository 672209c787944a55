/*
 * Shows the app's terms as HTML in a WebView under a white status bar, with a back view that
 * simply finishes the activity.
 */
package com.solvador.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.solvador.R;
import com.solvador.helpers.StatusBarUtility;

public class ActivityTerms extends AppCompatActivity {

    private WebView webTerms;
    private View imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms);
        StatusBarUtility.setWhiteStatusBar(this);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        webTerms = findViewById(R.id.web_terms_text);
        // The terms come from a string resource passed as UTF-8 HTML with a null base URL and no
        // history URL, so no page address is attached.
        webTerms.loadDataWithBaseURL(null, getString(R.string.terms_text), "text/html", "utf-8", null);
    }
}
