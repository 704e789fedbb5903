// Stands in for the backend server's HTTP answers: the JSON envelope {code, message, data} the app's HttpResponse reads, plain JSON bodies and file bytes.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;

public class Response {

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * {"code":200,"message":"ok","data":data}; data may be any JSON value or null (then left out).
     */
    public static Response ok(Object data) {
        return result(200, "ok", data);
    }

    /**
     * The envelope with any app-level code (201, 416003, 6000xx...), always sent with HTTP 200 so the
     * app reads the code from the body.
     */
    public static Response result(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return json(200, o);
    }

    public static Response fail(int code, String message) {
        return result(code, message, null);
    }

    /**
     * HTTP 401, which the app treats as "token no longer valid".
     */
    public static Response unauthorized() {
        JSONObject o = new JSONObject(true);
        o.put("code", 401);
        o.put("message", "Unauthenticated.");
        return json(401, o);
    }

    public static Response notFound() {
        JSONObject o = new JSONObject(true);
        o.put("code", 404);
        o.put("message", "Not Found");
        return json(404, o);
    }

    /**
     * A JSON body without the envelope, for calls whose return type is the bean itself.
     */
    public static Response json(Object body) {
        return json(200, body);
    }

    /**
     * Shared seed objects (a news category, an image) are written out in full each time, not as $ref.
     */
    public static Response json(int status, Object body) {
        return new Response(status, "application/json; charset=utf-8",
                JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(String contentType, byte[] body) {
        return new Response(200, contentType, body);
    }
}
