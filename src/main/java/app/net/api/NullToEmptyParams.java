/*
 * Request fields whose put turns every null value into an empty string before storing it.
 */
package app.net.api;

import app.net.http.ResponseData;

public class NullToEmptyParams extends ResponseData {
    
    @Override
    public void put(String tag, String val) {
        super.put(tag, val != null ? val : "");
    }
    
}
