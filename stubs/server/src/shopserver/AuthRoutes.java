/* Stand-in shop server (see ShopServer): endpoints for registration module, login, register and user profile. */
package shopserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

public class AuthRoutes {
    /** Keys of the operator code and the phone in the apps' field maps. */
    static final String OPERATOR_ID = "1EwsobehO0CoBgWfXa4wLw==";
    static final String PHONE_ID = "2EwsobehO0CoBgWfXa4wLw==";

    private final ShopServer server;

    AuthRoutes(ShopServer server) {
        this.server = server;
        server.modules.put("registration", r -> server.ok(server.data.get("registration")));
        server.route("POST", "/user/login/([^/]+)", this::login);
        server.route("POST", "/user/register/([^/]+)", this::register);
        server.route("POST", "/user/profile/(\\w+)", this::profile);
        server.route("POST", "/user/update/(\\w+)", this::update);
        server.route("POST", "/user/password/(\\w+)", this::password);
    }

    /** LoginData: phone and operator in "fields", checked with the password; a fresh token on success. */
    private Object login(ShopServer.Request r) {
        Map<String, String> fields = server.gson.fromJson(r.body.get("fields"), FieldMap.class);
        ShopServer.User user = userByPhone(fields.get(OPERATOR_ID), fields.get(PHONE_ID));
        if (user == null || !user.password.equals(r.str("password"))) {
            return server.error("LOGIN_FAILED");
        }
        return authData(user);
    }

    /** RegData: refused when the phone is registered; other fields are kept by id. */
    private Object register(ShopServer.Request r) {
        Map<String, String> fields = server.gson.fromJson(r.body.get("fields"), FieldMap.class);
        String operator = fields.remove(OPERATOR_ID);
        String phone = fields.remove(PHONE_ID);
        String password = r.str("password");
        if (userByPhone(operator, phone) != null) {
            return server.error("USER_EXISTS");
        }
        ShopServer.User user = new ShopServer.User();
        user.id = UUID.randomUUID().toString();
        user.operator = operator;
        user.phone = phone;
        user.password = password;
        user.email = r.str("email");
        user.fields.putAll(fields);
        server.users.add(user);
        return authData(user);
    }

    /** UserData: the field values and e-mail of the token's user. */
    private Object profile(ShopServer.Request r) {
        ShopServer.User user = server.userByToken(r.str("token"));
        if (user == null) {
            return server.error("INVALID_TOKEN");
        }
        JsonObject data = new JsonObject();
        data.add("fields", server.gson.toJsonTree(user.fields));
        data.addProperty("email", user.email);
        return server.ok(data);
    }

    /** FieldsUpdateRequest: new field values; a new phone is refused when another user has it. */
    private Object update(ShopServer.Request r) {
        ShopServer.User user = server.userByToken(r.str("Token"));
        if (user == null) {
            return server.error("INVALID_TOKEN");
        }
        Map<String, String> fields = server.gson.fromJson(r.body.get("Fields"), FieldMap.class);
        String operator = fields.remove(OPERATOR_ID);
        String phone = fields.remove(PHONE_ID);
        if (phone != null && operator != null) {
            ShopServer.User owner = userByPhone(operator, phone);
            if (owner != null && owner != user) {
                return server.error("USER_EXISTS");
            }
            user.operator = operator;
            user.phone = phone;
        }
        user.fields.putAll(fields);
        return server.ok(null);
    }

    /** Password: changed when the old password is the user's. */
    private Object password(ShopServer.Request r) {
        ShopServer.User user = server.userByToken(r.str("token"));
        if (user == null) {
            return server.error("INVALID_TOKEN");
        }
        if (!user.password.equals(r.str("oldPassword"))) {
            return server.error("WRONG_PASSWORD");
        }
        user.password = r.str("newPassword");
        return server.ok(null);
    }

    private Object authData(ShopServer.User user) {
        user.token = UUID.randomUUID().toString();
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.id);
        data.addProperty("token", user.token);
        return server.ok(data);
    }

    private ShopServer.User userByPhone(String operator, String phone) {
        for (ShopServer.User u : server.users) {
            if (u.phone != null && u.phone.equals(phone) && u.operator != null && u.operator.equals(operator)) {
                return u;
            }
        }
        return null;
    }

    private static class FieldMap extends java.util.LinkedHashMap<String, String> {
    }
}
