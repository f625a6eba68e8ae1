/*
 * Collects form fields and file parts through chained calls, creating each collection only on
 * first use. Both getters return null until something of that kind is added, and return the held
 * collections themselves.
 */
package sdk.net.http;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestBuilder2 {
    public static class FilePart {
        public String name;
        public String fileName;
        public File file;

        public FilePart(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }

    private List<FilePart> fileParts = null;
    private Map<String, String> formFields = null;

    public RequestBuilder2() {

    }

    /**
     * A repeated key replaces the earlier value, and the HashMap keeps no insertion order.
     */
    public RequestBuilder2 addField(String key, String value) {
        if (formFields == null) {
            formFields = new HashMap<String, String>();
        }
        formFields.put(key, value);
        return this;
    }

    /**
     * Parts are kept in call order, duplicates included.
     */
    public RequestBuilder2 addFile(String partName, String fileName, File file) {
        if (fileParts == null) {
            fileParts = new ArrayList<FilePart>();
        }
        fileParts.add(new FilePart(partName, fileName, file));
        return this;
    }

    public List<FilePart> getFileParts() {
        return fileParts;
    }

    public Map<String, String> getFormFields(){
        return formFields;
    }
}
