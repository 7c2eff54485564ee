/*
 * Builds an http URL from GlobalApp.baseUrl, apiPath, the query, "&" and apiParams. On a 200
 * status it reads the whole body and parses it as a JSON object. Nothing is returned or passed
 * back, and any failure, including a body that is not JSON or a missing "response" key, is caught
 * and only printed.
 */
package sikh.studio.sikhi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sends a request to the app's server; the "response" field of the reply is read but not used.
 */
public class RemoteRequestTask implements Runnable {
    String query;

    public RemoteRequestTask(String query) {
        this.query = query;
    }

    public void run(){
        try {
            URL url;
            // The query is inserted as is, with no encoding, so the caller must supply it already
            // in URL form.
            url = new URL("http://" + GlobalApp.baseUrl + GlobalApp.apiPath + query + "&" + GlobalApp.apiParams);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if(connection.getResponseCode()==200)
            {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer strBuffer = new StringBuffer();
                // Lines are appended with their line breaks dropped.
                while(true)
                {
                    String line = bufferedReader.readLine();
                    if(line==null)
                        break;
                    strBuffer.append(line);
                }
                JSONObject jobject = new JSONObject(strBuffer.toString());
                jobject.getString("response");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
