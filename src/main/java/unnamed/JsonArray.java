/*
 * Parses a JSON array from a JSONTokener into a Vector of values in input order, and writes it
 * back as compact JSON text through toString.
 */
package unnamed;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonArray {
        
    private Vector items = new Vector();

            
    public JsonArray()
    {
    }

    public JsonArray(JSONTokener x) 
      throws JSONException
    {
        this();

        // Consumes the opening character without checking it, and an immediately following ']'
        // leaves the array empty.
        x.nextClean();
        if (x.nextClean() == ']') {
            return;
        }
        x.back();
        for (;;) {
            // A comma where a value should be adds null, so "[,1]" yields null and then 1.
            if (x.nextClean() == ',') {
                x.back();
                this.items.addElement(null);
            } else {
                x.back();
                this.items.addElement(x.nextValue());
            }
            switch (x.nextClean()) {
            case ',':
            // ';' separates like ','. A separator right before ']' ends the array, so "[1,]" holds
            // one element.
            case ';':
                if (x.nextClean() == ']') {
                    return;
                }
                x.back();
                break;
            case ']':
                return;
            default:
                throw x.syntaxError("Expected a ',' or ']'");
            }
        }
    }        
    private String join(String separator)
        throws JSONException
    {
        int i, len = items.size();
        StringBuffer sb = new StringBuffer();
        
        for (i = 0; i < len; i += 1) {
            if (i > 0) {
                sb.append(separator);
            }
            // Each element is formatted by JSONObject.valueToString.
            sb.append(JSONObject.valueToString(items.elementAt(i)));
        }
        return sb.toString();
    }        
    public String toString() {
        try {
            return '[' + join(",") + ']';
        } catch (Exception e) {
            // Returns null when any element cannot be formatted.
            return null;
        }
    }
    
}
