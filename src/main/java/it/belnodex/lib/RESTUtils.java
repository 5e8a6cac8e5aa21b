/*
 * Sends form-encoded POST and JSON PUT requests with Apache HttpClient and keeps the latest
 * response in fields for later reading. Each request method first resets the response, entity,
 * body and status code. It then blocks the calling thread until the request completes, and finally
 * shuts down the client it created. Callers read getBody, getResponseStatusCode or the JSON
 * helpers afterwards. Because the results live in instance fields, an instance only holds the
 * outcome of its most recent request.
 */
package it.belnodex.lib;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RESTUtils {
    private HttpResponse response;
    private HttpEntity entity;
    private String responseBody;
    /**
     * Reset to -1 and left at -1 when the request throws before a response arrives.
     */
    private int responseStatusCode;
    
    public void httpPostExecute(String uri, List<NameValuePair> params) {
        initRequest();
        
        HttpClient client = new DefaultHttpClient();
        HttpPost request = new HttpPost(uri);
        
        try {
            // The parameters are sent form-urlencoded in UTF-8.
            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        
            response = client.execute(request);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        
        if (response != null) {
            entity = response.getEntity();

            // The body is read only for a streaming entity; otherwise getBody returns null even
            // for a successful response.
            if (entity != null && entity.isStreaming()) {
                try {
                    responseBody = EntityUtils.toString(entity);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        if (response != null) {
            responseStatusCode = response.getStatusLine().getStatusCode();    
        }
        // The body was already read into a String, so it stays usable after the client's
        // connections are released.
        client.getConnectionManager().shutdown();
    }
    
    public void httpPutExecute(String uri, JSONObject jsonobj) {
        initRequest();
        
        HttpClient client = new DefaultHttpClient();
        HttpPut request = new HttpPut(uri);
        
        try {
            request.setEntity(new StringEntity(jsonobj.toString(),"UTF-8"));
        
            response = client.execute(request);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        
        if (response != null) {
            entity = response.getEntity();

            // Unlike the POST path, any non-null entity is read, streaming or not.
            if (entity != null) {
                try {
                    responseBody = EntityUtils.toString(entity);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        if (response != null) {
            responseStatusCode = response.getStatusLine().getStatusCode();    
        }
        client.getConnectionManager().shutdown();
    }
    
    public String getBody() {
        return responseBody;
    }
    
    public HttpResponse getResponse() {
        return response;
    }
    
    public HttpEntity getEntity() {
        return entity;
    }
    
    public int getResponseStatusCode() {
        return responseStatusCode;
    }
    
    /**
     * Returns a named field of a JSON object body, e.g. body {"id":"7"} with fieldName id gives
     * "7". No body, a body that is not an object, or a missing field gives an empty string.
     */
    public String getResponseJSONField(String fieldName){
        
        JSONObject jObject = null;

        if (responseBody != null) try {
            jObject = new JSONObject( responseBody.toString() );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = "";
        
        if (jObject != null) try {
            result = jObject.getString( fieldName );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Expects a JSON array whose first element is an object with a message field, e.g.
     * [{"message":"Invalid"}] gives Invalid. No body, an empty array or any other shape yields an
     * empty string.
     */
    public CharSequence getResponseErrorMessage() {
        
        JSONObject jObject = null;

        if (responseBody != null) try {
            JSONArray jArray = new JSONArray(responseBody.toString());
            
            jObject = new JSONObject(jArray.getJSONObject(0).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = "";
        
        if (jObject != null) try {
            result = jObject.getString( "message" );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Clears the previous request's results so a failing request cannot leave an earlier response
     * in place.
     */
    private void initRequest() {
        response = null;
        entity = null;
        responseBody = null;
        responseStatusCode = -1;
    }
}
