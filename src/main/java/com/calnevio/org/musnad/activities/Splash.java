/*
 * Shows a splash screen while a background task makes sure chapter data has been loaded once, then
 * opens MainActivity and closes itself. LongOperation does the loading in doInBackground, away
 * from the main thread, and onPostExecute performs the navigation on the main thread once loading
 * returns.
 */
package com.calnevio.org.musnad.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.data.TextService;
import com.calnevio.org.musnad.data.Util;

public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        startHeavyProcessing();
    }

    private void startHeavyProcessing(){
        new LongOperation().execute("");
    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // Load chapter data once, on first launch
            if (!Util.checkDataLoaded(Splash.this)) {
                // The returned list is not kept; the call is made for its loading work, and the
                // flag is saved only after it returns, so later launches skip this step.
                TextService textService = new TextService();
                textService.getChapters(Splash.this);
                Util.saveDataLoaded(Splash.this);
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            Intent intent = new Intent(Splash.this, MainActivity.class);
            startActivity(intent);

            //Finish splash activity since we don't need it anymore.
            finish();
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onProgressUpdate(Void... values) {}
    }
}
