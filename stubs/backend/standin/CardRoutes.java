package standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Backend.page;
import static standin.Backend.str;

/**
 * The backend stand-in's prepaid cards: a partner makes a batch of real cards (numbers, passwords,
 * face value, validity from the activation date and the duration) whose file it serves; a card
 * recharges a user's balance once, and activates an account that registration left waiting for a
 * card. Also the partner's share link.
 */
class CardRoutes {

    static void register(Backend b) {
        b.route("/api/Agent/card_add", r -> {
            if (b.find("agents", "login_name", r.p("login_name")) == null) {
                return fail(0, "合伙人账号不存在");
            }
            int number = r.i("number", 0);
            if (number <= 0 || number > 1000) {
                return fail(0, "卡数量须在1到1000之间");
            }
            if (MoneyRoutes.number(r.p("money")) <= 0) {
                return fail(0, "请输入卡面值");
            }
            if (!r.p("validEndDate").matches("\\d{4}-\\d{2}-\\d{2}")) {
                return fail(0, "请选择激活日期");
            }
            if (r.i("expDate", 0) <= 0) {
                return fail(0, "请输入有效时长");
            }
            String validEnd = LocalDate.parse(r.p("validEndDate")).plusDays(r.i("expDate", 0)).toString();
            String batch = String.valueOf(b.table("card_batches").size() + 1);
            List<Map<String, Object>> cards = b.table("cards");
            StringBuilder file = new StringBuilder("卡号\t密码\t面值\t有效期至\n");
            String first = null, last = null;
            for (int i = 0; i < number; i++) {
                Map<String, Object> card = new LinkedHashMap<>();
                String num = String.valueOf(8800000001L + cards.size());
                card.put("card_id", String.valueOf(cards.size() + 1));
                card.put("card_num", num);
                card.put("card_pwd", String.format("%06d", b.random.nextInt(1000000)));
                card.put("price", r.p("money"));
                card.put("agent", r.p("login_name"));
                card.put("batch", batch);
                card.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                card.put("valid_end_date", validEnd);
                card.put("exp_date", r.p("expDate"));
                card.put("is_actived", "0");
                card.put("is_valid", "1");
                card.put("baoyue", r.p("baoyue"));
                card.put("cash", r.p("cash"));
                card.put("card_desc", r.p("desc"));
                card.put("phone", "");
                cards.add(card);
                file.append(num).append('\t').append(card.get("card_pwd")).append('\t').append(r.p("money")).append('\t').append(validEnd).append('\n');
                first = first == null ? num : first;
                last = num;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", batch);
            row.put("agent", r.p("login_name"));
            row.put("batch", batch);
            row.put("start_num", first);
            row.put("end_num", last);
            row.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            row.put("down_file", b.store("batch" + batch + ".xls", file.toString().getBytes(StandardCharsets.UTF_8)));
            b.table("card_batches").add(0, row);
            Map<String, Object> answer = Backend.ok("");
            answer.put("msg", "成功生成" + number + "张卡密");
            return answer;
        });
        b.route("/api/Agent/card_batch", r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> row : b.table("card_batches")) {
                if (r.p("login_name").equals(row.get("agent"))) {
                    mine.add(row);
                }
            }
            List<Map<String, Object>> list = page(mine, r.i("page", 1), r.i("pageSize", 16));
            return list.isEmpty() ? fail(0, "暂无批次") : ok(list);
        });
        for (String side : new String[]{"Agent", "Trader"}) {
            b.route("/api/" + side + "/getCard", r -> {
                String owner = side.equals("Agent") ? r.p("login_name") : str(b.find("traders", "login_name", r.p("login_name")) == null
                        ? null : b.find("traders", "login_name", r.p("login_name")).get("agent"));
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> card : b.table("cards")) {
                    if (owner.equals(card.get("agent")) && (r.i("is_actived", -1) < 0 || r.p("is_actived").equals(card.get("is_actived")))
                            && str(card.get("phone")).contains(r.p("phone"))) {
                        found.add(card);
                    }
                }
                List<Map<String, Object>> list = page(found, r.i("p", 1), r.i("pageSize", 20));
                return list.isEmpty() ? fail(0, "暂无卡密") : ok(list);
            });
        }
        b.route("/api/Pay/recharge", r -> {
            Map<String, Object> user = b.find("users", "phone", r.p("to"));
            if (user == null) {
                return fail(3, "用户信息错误");
            }
            Map<String, Object> card = b.find("cards", "card_num", r.p("cardnum"));
            if (card == null || !r.p("cardpwd").equals(card.get("card_pwd"))) {
                return fail(0, "卡号或密码错误");
            }
            if (!"0".equals(card.get("is_actived"))) {
                return fail(0, "该卡已被使用");
            }
            if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).compareTo(str(card.get("valid_end_date"))) > 0) {
                return fail(0, "该卡已过期");
            }
            card.put("is_actived", "1");
            card.put("phone", r.p("to"));
            card.put("recharge_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            user.put("activated", "1");
            MoneyRoutes.add(user, "balance", MoneyRoutes.number(card.get("price")));
            Map<String, Object> answer = Backend.ok("");
            answer.put("msg", "充值成功，到账" + card.get("price") + "元");
            return answer;
        });
        b.route("/api/Agent/share", r -> {
            Object url = b.record("shares").get(r.p("login_name"));
            if (url == null) {
                return fail(0, "暂无分享链接");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("domain_url", url);
            return ok(data);
        });
    }
}
