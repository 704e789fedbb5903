// Stands in for the backend server's routing: method + path pattern under /api/v2/ with {param} segments.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public class Router {

    public interface Handler {
        Response handle(Request req) throws Exception;
    }

    private static class Route {
        String method;
        String[] parts;
        boolean literal;
        Handler handler;
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String path, Handler h) {
        add("GET", path, h);
    }

    public void post(String path, Handler h) {
        add("POST", path, h);
    }

    public void put(String path, Handler h) {
        add("PUT", path, h);
    }

    public void delete(String path, Handler h) {
        add("DELETE", path, h);
    }

    /**
     * Wraps a handler so that it answers HTTP 401 unless the request carries a known token.
     */
    public static Handler auth(Handler h) {
        return req -> req.user == null ? Response.unauthorized() : h.handle(req);
    }

    private void add(String method, String path, Handler h) {
        Route r = new Route();
        r.method = method;
        r.parts = path.split("/");
        r.literal = !path.contains("{");
        r.handler = h;
        routes.add(r);
    }

    /**
     * Literal paths win over patterns, so "x/y" is found before "x/{id}" whatever the order of
     * registration.
     */
    Response dispatch(Request req) throws Exception {
        String[] parts = req.path.split("/");
        for (boolean literal : new boolean[]{true, false}) {
            for (Route r : routes) {
                if (r.literal != literal || !r.method.equals(req.method) || r.parts.length != parts.length) {
                    continue;
                }
                boolean match = true;
                for (int i = 0; i < parts.length && match; i++) {
                    match = r.parts[i].startsWith("{") || r.parts[i].equals(parts[i]);
                }
                if (match) {
                    for (int i = 0; i < parts.length; i++) {
                        if (r.parts[i].startsWith("{")) {
                            req.pathParams.put(r.parts[i].substring(1, r.parts[i].length() - 1), parts[i]);
                        }
                    }
                    return r.handler.handle(req);
                }
            }
        }
        return Response.notFound();
    }
}
