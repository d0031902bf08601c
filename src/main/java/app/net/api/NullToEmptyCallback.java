package app.net.api;

import app.core.common.network.http.callback.ResponseData;

public class NullToEmptyCallback extends ResponseData {
    
    @Override
    public void put(String tag, String val) {
        super.put(tag, val != null ? val : "");
    }
    
}
