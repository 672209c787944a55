/*
 * Lazily builds a single non-cancelable progress dialog the first time it is shown and reuses it
 * afterwards, so subclasses pair showProgressDialog before a request with dismissProgressDialog
 * when it ends.
 */
package com.solvador.activities;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.solvador.R;

/**
 * Shows one blocking progress dialog while a request runs.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden, so it may be called
        // more than once.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
