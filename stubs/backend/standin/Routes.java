package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Backend.str;

/**
 * The backend stand-in's endpoints for accounts and the app's own pages, answered from its state.
 */
class Routes {

    static void register(Backend b) {
        b.route("/api/Msg/sendMsg", r -> {
            if (!r.p("phone").matches("1\\d{10}")) {
                return fail(0, "手机号码格式不正确");
            }
            b.sendSms(r.p("phone"));
            return ok("");
        });
        b.route("/api/User/userReg", r -> {
            if (b.find("users", "phone", r.p("phone")) != null) {
                return fail(0, "该手机号已注册");
            }
            if (!r.p("vcode").equals(b.smsCodes.get(r.p("phone")))) {
                return fail(0, "验证码错误");
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", String.valueOf(1000 + b.table("users").size()));
            user.put("phone", r.p("phone"));
            user.put("pwd", r.p("pwd"));
            user.put("balance", "0.00");
            user.put("gold", "0");
            b.table("users").add(user);
            b.smsCodes.remove(r.p("phone"));
            return ok(uidOf(user));
        });
        b.route("/api/User/userLogin", r -> {
            Map<String, Object> user = b.find("users", "phone", r.p("phone"));
            if (user == null || !str(user.get("pwd")).equals(r.p("pwd"))) {
                return fail(0, "手机号或密码错误");
            }
            return ok(uidOf(user));
        });
        b.route("/api/More/aboutUs", r -> ok(b.record("about")));
    }

    private static Map<String, Object> uidOf(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.get("uid"));
        return data;
    }
}
