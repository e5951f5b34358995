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
            user.put("nickname", "");
            user.put("icon", "");
            user.put("activated", "1".equals(b.record("switches").get("reg_card")) ? "0" : "1");
            b.table("users").add(user);
            b.smsCodes.remove(r.p("phone"));
            Map<String, Object> answer = ok(uidOf(user));
            if ("1".equals(b.record("switches").get("reg_card"))) {
                answer.put("code", 4063);
                answer.put("msg", "注册成功，请用充值卡激活账号");
            }
            return answer;
        });
        b.route("/api/User/userLogin", r -> {
            Map<String, Object> user = b.find("users", "phone", r.p("phone"));
            if (user == null || !str(user.get("pwd")).equals(r.p("pwd"))) {
                return fail(0, "手机号或密码错误");
            }
            if ("0".equals(user.get("activated"))) {
                return fail(4063, "账号未激活，请用充值卡激活账号");
            }
            return ok(uidOf(user));
        });
        ShopRoutes.register(b);
        MerchantRoutes.register(b);
        TraderRoutes.register(b);
        MoneyRoutes.register(b);
        CardRoutes.register(b);
        PayRoutes.register(b);
        AgentRoutes.register(b);
        b.route("/api/More/aboutUs", r -> ok(b.record("about")));
        b.route("/api/More/help", r -> ok(b.table("help")));
        b.route("/api/More/moreIco", r -> ok(b.table("more_links")));
        b.route("/api/App/navlist", r -> ok(b.table("nav")));
        b.route("/api/User/lottery", r -> {
            Map<String, Object> user = b.find("users", "phone", r.p("phone"));
            if (user == null) {
                return fail(3, "用户信息错误");
            }
            Map<String, Object> data = new LinkedHashMap<>(b.record("lottery"));
            data.put("phone", user.get("phone"));
            data.put("balance", user.get("balance"));
            data.put("agent_id", r.p("agent_id"));
            return ok(data);
        });
        b.route("/api/More/updateApp", r -> {
            Map<String, Object> latest = b.record("app_version");
            if (str(latest.get("version")).compareTo(r.p("v")) <= 0) {
                return fail(0, "已是最新版本");
            }
            return ok(latest);
        });
        b.route("/api/User/findPwd", r -> {
            Map<String, Object> user = b.find("users", "phone", r.p("phone"));
            if (user == null || !r.p("vcode").equals(b.smsCodes.get(r.p("phone")))) {
                return fail(0, user == null ? "该手机号未注册" : "验证码错误");
            }
            b.smsCodes.remove(r.p("phone"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pwd", user.get("pwd"));
            return ok(data);
        });
        b.route("/api/User/rePwd", r -> {
            Map<String, Object> user = b.find("users", "phone", r.p("phone"));
            if (user == null || !r.p("vcode").equals(b.smsCodes.get(r.p("phone")))) {
                return fail(0, user == null ? "用户信息错误" : "验证码错误");
            }
            b.smsCodes.remove(r.p("phone"));
            user.put("pwd", r.p("pwd"));
            Map<String, Object> answer = ok("");
            answer.put("msg", "密码修改成功");
            return answer;
        });
        b.route("/api/Agent/joinSwitch", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", b.record("switches").get("join"));
            Map<String, Object> agent = b.find("agents", "phone", r.p("phone"));
            data.put("my_status", agent == null ? "0" : "formal".equals(agent.get("status")) ? "1" : "2");
            return ok(data);
        });
        java.util.function.Function<Backend.Req, Object> getUser = r -> {
            Map<String, Object> user = b.find("users", "phone", r.p("phone"));
            return user == null ? fail(3, "用户信息错误") : ok(account(user));
        };
        b.route("/api/User/getUser", getUser);
        b.route("/api/Fx/getUser", getUser);
        b.route("/api/Fx/uploadUserInfo", r -> {
            Map<String, Object> user = b.find("users", "phone", r.p("phone"));
            if (user == null) {
                return fail(3, "用户信息错误");
            }
            user.put("nickname", r.p("nickname"));
            user.put("icon", r.p("usericon"));
            return ok("");
        });
        b.route("/api/More/feedBack", r -> {
            if (r.p("contents").trim().isEmpty()) {
                return fail(0, "反馈内容不能为空");
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("phone", r.p("phone"));
            feedback.put("contents", r.p("contents"));
            b.table("feedback").add(feedback);
            Map<String, Object> answer = ok("");
            answer.put("msg", "感谢您的反馈");
            return answer;
        });
        b.route("/api/Pay/payLog", r -> {
            java.util.List<Map<String, Object>> rows = new java.util.ArrayList<>();
            for (Map<String, Object> card : b.table("cards")) {
                if ("1".equals(str(card.get("is_actived"))) && r.p("phone").equals(card.get("phone"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("phone", card.get("card_num"));
                    row.put("time", card.get("recharge_time"));
                    row.put("typename", card.get("card_desc") + " " + str(card.get("price")) + "元");
                    rows.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", Backend.page(rows, r.i("page", 1), r.i("page_size", 15)));
            return ok(data);
        });
        b.route("/api/Datk/getCoupons", r -> {
            java.util.List<Map<String, Object>> rows = new java.util.ArrayList<>();
            for (Map<String, Object> taken : b.table("tb_coupons")) {
                if (r.p("phone").equals(taken.get("phone"))) {
                    rows.add(taken);
                }
            }
            java.util.List<Map<String, Object>> list = Backend.page(rows, r.i("page", 1), r.i("page_size", 15));
            return list.isEmpty() ? fail(0, "暂无优惠券") : ok(list);
        });
        b.route("/api/User/getCouponList", r -> {
            java.util.List<Map<String, Object>> rows = new java.util.ArrayList<>();
            for (Map<String, Object> claimed : b.table("claimed_coupons")) {
                Map<String, Object> trader = b.find("traders", "id", str(claimed.get("trader_id")));
                if (r.p("phone").equals(claimed.get("phone")) && trader != null) {
                    Map<String, Object> row = new LinkedHashMap<>(claimed);
                    row.put("nick_name", trader.get("nick_name"));
                    row.put("coupon_title", trader.get("coupon_title"));
                    rows.add(row);
                }
            }
            return rows.isEmpty() ? fail(0, "暂无卡券") : ok(rows);
        });
        b.route("/api/App/welcome", r -> ok(b.record("welcome")));
        b.route("/api/Ad/getFindUrl", r -> ok(b.record("found")));
        b.route("/api/More/jfSignIn", r -> {
            Map<String, Object> user = b.find("users", "phone", r.p("phone"));
            if (user == null) {
                return fail(3, "用户信息错误");
            }
            String today = r.p("phone") + "@" + java.time.LocalDate.now();
            for (Map<String, Object> signed : b.table("sign_ins")) {
                if (today.equals(signed.get("day"))) {
                    return fail(0, "今天已经签到过了，明天再来吧");
                }
            }
            Map<String, Object> signed = new LinkedHashMap<>();
            signed.put("day", today);
            b.table("sign_ins").add(signed);
            user.put("gold", String.valueOf(Integer.parseInt(str(user.get("gold"))) + 10));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("remark", "签到成功，获得10积分，共" + user.get("gold") + "积分");
            return ok(data);
        });
        // Any non-empty key is accepted and the news is fixed data, whereas the real news service
        // checks the key against an account.
        b.route("v.juhe.cn/toutiao/index", r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            if (r.p("key").isEmpty()) {
                answer.put("reason", "错误的请求KEY");
                answer.put("error_code", 10001);
                return answer;
            }
            Object channel = b.record("news").get(r.p("type").isEmpty() ? "top" : r.p("type"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("stat", "1");
            result.put("data", channel == null ? new java.util.ArrayList<>() : channel);
            answer.put("reason", "成功的返回");
            answer.put("result", result);
            answer.put("error_code", 0);
            return answer;
        });
        b.route("/api/Ad/getAd", r -> ok(b.record("ads")));
        b.route("/api/Voip/call", r -> {
            if (b.find("users", "phone", r.p("caller")) == null) {
                return fail(3, "用户信息错误");
            }
            if (!r.p("called").matches("\\+?\\d{3,20}")) {
                return fail(0, "被叫号码不正确");
            }
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            Map<String, Object> call = new LinkedHashMap<>();
            call.put("called", r.p("called"));
            call.put("caller", r.p("caller"));
            call.put("calltime", "0");
            call.put("calltype", "回拨");
            call.put("endtime", now);
            call.put("prefixprice", "0.10");
            call.put("price", "0.00");
            call.put("starttime", now);
            b.table("calls").add(0, call);
            Map<String, Object> placed = ok("");
            placed.put("msg", "呼叫成功，请注意接听来电");
            return placed;
        });
        b.route("/api/Voip/callLog", r -> {
            if (b.find("users", "phone", r.p("phone")) == null) {
                return fail(3, "用户信息错误");
            }
            java.util.List<Map<String, Object>> mine = new java.util.ArrayList<>();
            for (Map<String, Object> call : b.table("calls")) {
                if (r.p("phone").equals(str(call.get("caller")))) {
                    mine.add(call);
                }
            }
            java.util.List<Map<String, Object>> page = Backend.page(mine, r.i("p", 1), r.i("num", 10));
            if (page.isEmpty()) {
                return fail(4002, "暂无数据");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", page);
            return ok(data);
        });
    }

    private static Map<String, Object> uidOf(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.get("uid"));
        return data;
    }

    /** A user's record as the app sees it: everything but the password. */
    private static Map<String, Object> account(Map<String, Object> user) {
        Map<String, Object> account = new LinkedHashMap<>(user);
        account.remove("pwd");
        return account;
    }
}
