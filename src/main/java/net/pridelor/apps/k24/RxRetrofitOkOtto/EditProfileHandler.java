/*
 * Sends HTTP GET and form-encoded POST requests with HttpURLConnection on AsyncTask background
 * threads and turns the JSON reply into a toast. StartRequestPost and StartRequestGet store the
 * calling activity, show a progress dialog in onPreExecute, send the request in doInBackground and
 * dismiss the dialog in onPostExecute. SignUpREST sends a GET with no dialog. Each reply body goes
 * through readStream, which reads it line by line and writes the shared result field. The
 * activity, spinner and result fields are shared by every request made on one instance, so a later
 * call replaces what an earlier one stored.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileHandler {
    /**
     * Each onPreExecute overwrites this with a new dialog, and each onPostExecute dismisses
     * whatever it holds at that moment.
     */
    private Dialog spinner ;
    User user=new User();
    /**
     * Set by StartRequestPost and StartRequestGet. readStream posts its toast through it, so it
     * must be set before a reply carrying output.state is read.
     */
    Activity activity;

    public String sendGetRequestReceiveString(String url) {
        return null;
    }

    /**
     * Written by readStream, sendGetRequestReceiveInputStream and sendPostRequest. It keeps its
     * value between calls, so a reply that changes nothing returns the previous request's value.
     */
    String result;

    /**
     * GETs the url and passes the body to readStream. Every exception is swallowed, and result
     * becomes null, so a failed request returns no earlier result.
     */
    public String sendGetRequestReceiveInputStream(String url) {
        InputStream inputStream = null;
        try {
            // create URL
            URL urlToRequest = new URL(url);
            // create connection
            HttpURLConnection urlConnection = (HttpURLConnection)
                    urlToRequest.openConnection();

            // The body is read from this second connection. Its getInputStream throws an
            // IOException on an HTTP error status, which the catch below turns into a null result.
            HttpURLConnection conn = (HttpURLConnection) urlToRequest.openConnection();
            inputStream = conn.getInputStream();
            result=readStream(inputStream);
            conn.disconnect();

        }
        catch (Exception e) {
            result = null;
        }


        return result;
    }

    /**
     * Parses each line of the body as its own JSON object, so a JSON reply spread over several
     * lines throws on each line; the exception is printed and the next line is tried. A line whose
     * output object has a state shows output.message as a toast. A line without output sets result
     * to "false". A line with output but no state leaves result as it was. Example:
     * {"output":{"state":"ok","message":"Saved"}} toasts Saved and returns the earlier result
     * unchanged.
     */
    public String readStream(InputStream inputStream) throws JSONException {

        User user=new User();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null) {
                try {
                    JSONObject jObj = new JSONObject(line);
                    if(jObj.has("output"))
                    {
                        final JSONObject output = jObj.getJSONObject("output");
                        // The toast is posted to the UI thread because readStream runs from
                        // doInBackground. optString yields an empty string when message is absent,
                        // so the toast is then empty.
                        if(output.has("state"))
                        {                       activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast=Toast.makeText(Ma3allemApp.context,output.optString("message"), Toast.LENGTH_SHORT);
                                View view = toast.getView();
                                view.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                                toast.show();
                            }
                        });
                        }

                    }
                    else
                        result="false";
                } catch (final JSONException e) {
                    e.printStackTrace();

                }

            }
        }catch (IOException e) {

            e.printStackTrace();
        }

        return result;
    }
    /**
     * Runs sendPostRequest on a background thread behind a progress dialog and returns at once.
     * The reply is reported only through readStream's toast. AsyncTask.execute and the dialog
     * require this to be called on the UI thread.
     */
    public void StartRequestPost(final String url, final HashMap<String, String> postParams, final Activity activity1) throws ExecutionException, InterruptedException {
        activity=activity1;
        class httpAsyncRequest extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... params) {
                return postInBackground(params);
            }

            @Override
            protected void onPostExecute(String result) {
                showResult(result);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                spinner = new Dialog(activity1);
                spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
                spinner.setContentView(R.layout.dialogue_progress);
                spinner.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                spinner.setTitle("");
                Display display = activity1.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                // The dialog spans the full screen width and two sixths of its height, dividing
                // first. A 1920-pixel-high display gives 1920 / 6 = 320, times 2 = 640 pixels.
                spinner.getWindow().setLayout(width , (height / 6)*2);


                ProgressBar pb1 =(ProgressBar) spinner.findViewById(R.id.progress1);
                // Multiplies the fixed colour into the indeterminate drawable to tint the spinner.
                pb1.getIndeterminateDrawable().setColorFilter(Color.parseColor("#e9be6f"), PorterDuff.Mode.MULTIPLY);

                spinner.show();
            }

            protected String postInBackground(Void... params) {
                sendPostRequest(url,postParams);
                // The POST response is dropped, so onPostExecute always receives null.
                return null;
            }

            /**
             * Each request builds a new dialog in onPreExecute, and only that one is dismissed
             * here.
             */
            protected void showResult(String result) {
                super.onPostExecute("");
                spinner.dismiss();
            }
        }
        httpAsyncRequest request = new httpAsyncRequest();
        request.execute();
    }


    /**
     * GET counterpart of StartRequestPost with the same dialog. The body goes through readStream
     * inside sendGetRequestReceiveInputStream, and the returned string is dropped.
     */
    public void StartRequestGet(final String url, final Activity activity1) throws ExecutionException, InterruptedException {
        activity=activity1;
        class httpGetRequest extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... params) {
                return getInBackground(params);
            }

            @Override
            protected void onPostExecute(String result) {
                dismissSpinner(result);
            }

            protected String getInBackground(Void... params) {
                sendGetRequestReceiveInputStream(url);
                return null;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                spinner = new Dialog(activity1);
                spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
                spinner.setContentView(R.layout.dialogue_progress);
                spinner.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                spinner.setTitle("");
                Display display = activity1.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                spinner.getWindow().setLayout(width , (height / 6)*2);


                ProgressBar pb1 =(ProgressBar) spinner.findViewById(R.id.progress1);
                pb1.getIndeterminateDrawable().setColorFilter(Color.parseColor("#e9be6f"), PorterDuff.Mode.MULTIPLY);

                spinner.show();
            }

            protected void dismissSpinner(String result) {
                super.onPostExecute("");
                spinner.dismiss();
            }
        }
        httpGetRequest request = new httpGetRequest();
        request.execute();
    }

    /**
     * Writes postParams as a UTF-8 form body. On HTTP 200 it passes the reply to readStream and
     * stores the return in the result field; the returned response then stays empty. Any other
     * status returns "Error Registering". An exception is printed, and the empty string is
     * returned.
     */
    public String sendPostRequest(String url, HashMap<String, String> postParams) {
        String response = "";
        try {
            URL _url = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
            // Both values are milliseconds, so connecting and each read wait at most 15 seconds
            // before throwing into the catch below.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postParams));

            writer.flush();
            // The body must be fully written and the stream closed before getResponseCode, which
            // sends the request and waits for the status line.
            writer.close();
            os.close();

            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                result=readStream(conn.getInputStream());

            }
            else {
                response = "Error Registering";
            }
            conn.disconnect();
        } catch (final Exception e) {
            e.printStackTrace();

        }
        return response;
    }

    /**
     * Builds an application/x-www-form-urlencoded body. Each key and value is URL-encoded as UTF-8
     * and joined by =, and the pairs are joined by &, in HashMap iteration order. Example:
     * {name="a b", id="7"} gives name=a+b&id=7 or id=7&name=a+b. An empty map gives an empty
     * string.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * GETs url on a background thread with no dialog and passes the body to readStream. It leaves
     * the activity field as an earlier StartRequestPost or StartRequestGet set it. An IOException,
     * including one from an HTTP error status, is ignored, and nothing is reported back.
     */
    public void SignUpREST(final String url) throws ExecutionException, InterruptedException {
        class httpSignUpRequest extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... params) {
                    return signUpInBackground(params);
            }

            @Override
            protected void onPostExecute(String result) {
                onSignUpResult(result);
            }

            protected String signUpInBackground(Void... params) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection)
                            new URL(url).openConnection();
                    readStream(connection.getInputStream());
                    connection.disconnect();
                }
                catch (IOException e) {
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onSignUpResult(String result) {
                super.onPostExecute("");            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }
        httpSignUpRequest request = new httpSignUpRequest();
        request.execute();
    }

    }
