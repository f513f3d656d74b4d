/*
 * Entry screen that loads the kits, secures storage permissions on API 23 and later, and then
 * settles ThemeSettings.mainPackage before opening MainActivity. proceed() is the single path
 * forward. When a network is active, it posts a request on an AsyncTask whose result sets the
 * package and launches. Offline, it stores the default package and launches after 2 seconds. A
 * denied permission leads either to a dialog that asks again or to one that closes the screen. The
 * handler and delayedStart fields link proceed() to onBackPressed.
 */
package com.seltetra.theme_keyboard.pink_leopard_keyboard.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.seltetra.theme_keyboard.pink_leopard_keyboard.R;

import unnamed.CoreKit;
import unnamed.ExtensionKit;
import unnamed.KitLoader;
import unnamed.PopupDialog;
import unnamed.ThemeSettings;

public class SplashScreen extends Activity {
    /**
     * Holds the most recently created instance; onCreate sets it.
     */
    public static Activity current;
    Handler handler;
    Runnable delayedStart;
    private PopupDialog rationaleDialog;
    private PopupDialog exitDialog;
    /**
     * Both permissions are requested together under request code 1, which
     * onRequestPermissionsResult checks for.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        KitLoader.load(SplashScreen.this, new CoreKit(), new ExtensionKit());
        SplashScreen.current = this;

        // Below API 23 permissions are granted at install, so the flow goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow permissions
            if ((SplashScreen.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) &&
                    (SplashScreen.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                SplashScreen.this.requestPermissions(storagePermissions, 1);



            } else {
                proceed();
            }
        } else {
            proceed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // A cancelled request delivers empty arrays and counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                proceed();
            } else {

                // shouldShowRequestPermissionRationale returns false once the user has chosen
                // never to be asked again, so that case falls to the exit dialog.
                if((shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        || (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                    showRationaleDialog("If You Want To Access The Data , You Need To Allow The Permission");

                }else {
                    // proper action if he has chosen Never ask again
                    showExitDialog("Sorry, you can not use app without Permission. go to app Setting > Permission > allow all Permission");
                }
            }
        }
    }
    private void showRationaleDialog(String s){
        PopupDialog.DialogBuilder mDialog = new PopupDialog.DialogBuilder(this);
        mDialog.setMessage(s);
        mDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE){
                    // Asks again with the same request code, so the answer comes back through
                    // onRequestPermissionsResult, and a second denial can show this dialog once
                    // more.
                    SplashScreen.this.requestPermissions(storagePermissions, 1);
                }
                dialog.dismiss();
            }
        });
        rationaleDialog = mDialog.create();
        // Not cancelable, so the dialog can be closed only with its button.
        rationaleDialog.setCancelable(false);
        rationaleDialog.show();
    }

    private void showExitDialog(String s){
        PopupDialog.DialogBuilder mDialog = new PopupDialog.DialogBuilder(this);
        mDialog.setMessage(s);
        mDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE){
                    // Only the splash closes; MainActivity is never started on this path.
                    finish();
                }
                dialog.dismiss();
            }
        });
        exitDialog = mDialog.create();
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    public void proceed() {
        // The handler is created here so that onBackPressed can cancel the offline delayed launch.
        handler = new Handler();
        if (isOnline()) {
            // This path leaves delayedStart null, so back presses are ignored while the request
            // runs.
            new PackageNameFetchTask().execute("https://keyboard-backend.example/www/app/getMainApp.php");
        } else {
            // Offline, the default package is stored first, so MainActivity can read it when it
            // starts 2000 ms later.
            ThemeSettings.mainPackage = ThemeSettings.DEFAULT_PACKAGE;
            delayedStart = new Runnable() {
                @Override
                public void run() {
                    launchMainActivity();
                }
            };
            handler.postDelayed(delayedStart, 2000);
        }
    }

    /**
     * finish() removes the splash from the back stack, so back from MainActivity does not return
     * here.
     */
    private void launchMainActivity() {
        Intent intent = new Intent(SplashScreen.this.getApplicationContext(), MainActivity.class);
        SplashScreen.this.startActivity(intent);
        SplashScreen.this.finish();
    }

    private boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return (netInfo != null);
    }

    /**
     * Acts only during the offline 2-second wait, the one time both fields are set. It cancels the
     * pending launch, closes the screen and exits the process. During the permission prompt or the
     * online request, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (handler == null || delayedStart == null)
            return;
        try {
            handler.removeCallbacks(delayedStart);
        } catch (Exception e) {

        }
        this.finish();
        System.exit(0);
    }

    /**
     * Runs the request in the background and hands the body to handleResponse on the main thread.
     */
    class PackageNameFetchTask extends AsyncTask<String, Void, String> {

        private PackageNameFetchTask() {}

        @Override
        protected String doInBackground(String... url) {
            return fetchPackageName(url);
        }

        @Override
        protected void onPostExecute(String response) {
            handleResponse(response);
        }

        /**
         * Sends a POST with an empty form body and sets both the connection timeout and the socket
         * read timeout to 5000 ms. It returns the trimmed body, or null when there is no entity or
         * an IOException occurs (MalformedURLException is one).
         */
        protected String fetchPackageName(String... url) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url[0]);

                HttpParams httpParameters = httpClient.getParams();
                int timeoutSocket = 5000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                int timeoutConnection = 5000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

                //Encoded Parameters
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    String stringResp = EntityUtils.toString(entity).trim();
                    Log.v("msg", "Response: " + stringResp);
                    return stringResp;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void handleResponse(String result) {
            super.onPostExecute(result);
            Log.w("msg", "result" + result);
            // matches() tests the whole string as a regex, so only a body that is exactly this
            // server error text counts; each '.' in the text matches any character.
            if (result == null || (result.matches("The page cannot be displayed because an internal server error has occurred."))) {
                Log.w("msg", "not resopnse " + result);
                ThemeSettings.mainPackage = ThemeSettings.DEFAULT_PACKAGE;
            } else {
                Log.w("msg", "get resopnse " + result);
                try {
                    // For example, a body of {"response":"a.b"} sets mainPackage to "a.b".
                    JSONObject jObject = new JSONObject(result);
                    // The package is read from the "response" field; if parsing fails,
                    // mainPackage keeps whatever value it had.
                    String pkg_name = jObject.getString("response");
                    Log.w("msg", "pkg_name11" + pkg_name);
                    ThemeSettings.mainPackage = pkg_name;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // MainActivity is launched on every outcome, whether success, null, the error page or
            // bad JSON.
            launchMainActivity();
        }
    }
}
