// Stands in for the backend server's message API: the signed-in user's system messages, newest first.
package stubserver;

class MessageApi {

    static void register(Router r, final Store s) {
        // List<MessageBean>: {id, title, content, created_at}.
        r.get("message", Router.auth(req -> Response.ok(req.user.messages)));
    }
}
