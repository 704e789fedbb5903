// Stands in for the backend server's view of one app request: path parameters, query, form fields, multipart parts, JSON body and the signed-in user.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {

    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    public String method;
    /**
     * Path below /api/v2/, e.g. "areas/济南市".
     */
    public String path;
    public final Map<String, String> pathParams = new HashMap<>();
    public final Map<String, List<String>> query = new HashMap<>();
    public final Map<String, List<String>> form = new HashMap<>();
    public final Map<String, Part> files = new HashMap<>();
    public JSONObject json;
    /**
     * Token from "Authorization: <type> <token>", or null.
     */
    public String token;
    /**
     * User owning the token, or null when the token is missing or unknown.
     */
    public Store.User user;

    /**
     * First value of a path parameter, form field (urlencoded or multipart) or query parameter.
     */
    public String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        List<String> values = params(name);
        return values.isEmpty() ? null : values.get(0);
    }

    public List<String> params(String name) {
        List<String> values = new ArrayList<>();
        values.addAll(form.getOrDefault(name, Collections.<String>emptyList()));
        values.addAll(query.getOrDefault(name, Collections.<String>emptyList()));
        return values;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * All values of a repeated int field such as "files[]".
     */
    public List<Integer> intParams(String name) {
        List<Integer> ids = new ArrayList<>();
        for (String v : params(name)) {
            try {
                ids.add(Integer.parseInt(v.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return ids;
    }

    static void add(Map<String, List<String>> map, String name, String value) {
        map.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }
}
