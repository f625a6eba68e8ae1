/*
 * Maps a reply whose status flag and string array under "data" are read by FieldKey name and
 * returned through getters.
 */
package app.log.response;

import app.http.annotation.FieldKey;

import java.util.List;

public class StringListResponse extends BaseJsonModel {
    @FieldKey("status")
    private boolean status;
    @FieldKey("data")
    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public boolean isStatus() {
        return status;
    }

}
