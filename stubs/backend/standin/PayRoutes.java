package standin;

import android.util.Base64;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Backend.page;
import static standin.Backend.str;

/**
 * The backend stand-in's partner applications and payment: packages and their prices, the
 * Alipay settings the app signs orders with (a key pair the stand-in makes for the run), the
 * pre-orders (refused when the cost is not the package's), OEM branding, and SMS-signature
 * packages. Whether an order is paid is Alipay's answer, which the stand-in does not give.
 */
class PayRoutes {

    private static String privateKey;

    static void register(Backend b) {
        Map<String, Object> packages = b.record("packages");
        b.route("/api/Pay/aliPay", r -> {
            Map<String, Object> data = new LinkedHashMap<>(b.record("pay"));
            data.put("rsa_private", key());
            return ok(data);
        });
        b.route("/api/Agent/joinSet2", r -> ok(packages.get("join")));
        b.route("/api/Trader/t_joinSet", r -> ok(packages.get("t_join")));
        b.route("/api/Agent/oemSet", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("agent_cost", packages.get("oem"));
            return ok(data);
        });
        b.route("/api/Agent/get_SignSet", r -> ok(packages.get("sign")));
        b.route("/api/Agent/lineSet", r -> ok(packages.get("line")));
        b.route("/api/User/getQrcodeData", r -> {
            Map<String, Object> user = b.find("users", "phone", r.p("phone"));
            Map<String, Object> agent = user == null ? null : b.find("agents", "login_name", str(user.get("agent")));
            return agent == null || str(agent.get("qrcode")).isEmpty() ? fail(0, "暂无二维码") : ok(agent.get("qrcode"));
        });
        b.route("/api/Agent/qrcode", r -> {
            Map<String, Object> agent = b.find("agents", "login_name", r.p("login_name"));
            if (agent == null || str(agent.get("qrcode")).isEmpty()) {
                return fail(0, "暂无二维码");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("qrcode", agent.get("qrcode"));
            return ok(data);
        });
        b.route("/api/Agent/oem_sign_log", r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> row : b.table("sign_logs")) {
                if (r.p("login_name").equals(row.get("agent"))) {
                    mine.add(row);
                }
            }
            List<Map<String, Object>> list = page(mine, r.i("page", 1), r.i("pageSize", 15));
            return list.isEmpty() ? fail(0, "暂无记录") : ok(list);
        });
        b.route("/api/Agent/getAgentAppDataServer", r -> {
            Object branding = b.record("branding").get(r.p("login_name"));
            return branding == null ? fail(0, "还没有设置贴牌信息") : ok(branding);
        });
        b.route("/api/Agent/uploadFiled", r -> {
            if (r.files.isEmpty()) {
                return fail(0, "没有收到文件");
            }
            String field = r.files.keySet().iterator().next();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("file", b.store(r.p(field), r.files.get(field)));
            return ok(data);
        });
        b.route("/api/Agent/agentFileAppDataServer", r -> {
            if (r.p("title").isEmpty() || r.p("logo").isEmpty() || r.p("start").isEmpty()) {
                return fail(0, "请填写应用名称并上传图标和启动图");
            }
            Map<String, Object> branding = new LinkedHashMap<>();
            branding.put("title", r.p("title"));
            branding.put("logo", r.p("logo"));
            branding.put("start", r.p("start"));
            b.record("branding").put(r.p("login_name"), branding);
            Map<String, Object> answer = Backend.ok("");
            answer.put("msg", "贴牌信息已保存");
            return answer;
        });
        preOrder(b, "/api/Agent/join_alipay", costs(packages.get("join")));
        preOrder(b, "/api/Agent/temp_join_alipay", costs(((List<?>) packages.get("t_join")).subList(0, 1)));
        preOrder(b, "/api/Trader/t_join_alipay", costs(packages.get("t_join")));
        preOrder(b, "/api/Agent/oem_alipay", new String[]{str(packages.get("oem"))});
        preOrder(b, "/api/Agent/line_alipay", costs(packages.get("line")));
        Map<?, ?> sign = (Map<?, ?>) packages.get("sign");
        preOrder(b, "/api/Agent/sign_alipay", new String[]{str(sign.get("bao_yue")), str(sign.get("bao_ji"))});
    }

    private static String[] costs(Object list) {
        List<String> costs = new ArrayList<>();
        for (Object row : (List<?>) list) {
            Map<?, ?> item = (Map<?, ?>) row;
            costs.add(str(item.containsKey("agent_cost") ? item.get("agent_cost") : item.get("cost")));
        }
        return costs.toArray(new String[0]);
    }

    /** Records a pre-order whose cost is one of the package prices. */
    private static void preOrder(Backend b, String path, String[] prices) {
        b.route(path, r -> {
            boolean priced = false;
            for (String price : prices) {
                priced |= MoneyRoutes.number(price) == MoneyRoutes.number(r.p("cost")) && !r.p("cost").isEmpty();
            }
            if (!priced) {
                return fail(0, "金额与套餐不符");
            }
            if (r.p("order_no").isEmpty() || b.find("pre_orders", "order_no", r.p("order_no")) != null) {
                return fail(0, "订单号无效");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_no", r.p("order_no"));
            order.put("path", path);
            order.put("payer", r.p("login_name").isEmpty() ? r.p("phone") : r.p("login_name"));
            order.put("cost", r.p("cost"));
            order.put("status", "unpaid");
            b.table("pre_orders").add(order);
            return Backend.ok("");
        });
    }

    /** The merchant private key for the run, PKCS8 in Base64. */
    private static synchronized String key() {
        if (privateKey == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                privateKey = Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return privateKey;
    }
}
