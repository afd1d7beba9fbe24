package boxsdk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Stands for the services behind the box SDK: accounts (uams), devices and their users (udms), orders and
 * payment configuration (pms), print file storage (fsms), shared albums (ams), feedback, push endpoints,
 * and the box itself (its metadata tables and media files, and a disk plugged into it: the folder usb beside
 * them). Played in memory and in files under the app's folder, from what the requests send. Orders stay
 * unpaid: only markPaid, which no app code calls, pays one.
 * pushKey tells which push channel the notification service holds for an endpoint.
 */
public class BoxServices {

    static class Failure {
        final String id, message;

        Failure(String id, String message) {
            this.id = id;
            this.message = message;
        }
    }

    static class Account {
        long id;
        String mail = "", password, token, nickname = "", sex = "", birthday = "";
        Map<String, String> endpoints = new LinkedHashMap<>();
    }

    static class Device {
        long id;
        String sn, name;
        int raidType = 1;
        double revision;
        Map<Long, String[]> users = new LinkedHashMap<>(); // user id -> role, alias
        Map<String, Map<String, Map<String, Object>>> tables = new LinkedHashMap<>();
        Map<String, Map<String, Object>> imports = new LinkedHashMap<>(); // task id -> its counts and status
    }

    static final Map<String, Account> entrances = new LinkedHashMap<>();
    static final Map<Long, Account> accounts = new LinkedHashMap<>();
    static final Map<String, String> codes = new LinkedHashMap<>();
    static final Map<String, String> messages = new LinkedHashMap<>(); // phone or address -> last text sent
    static final Map<Long, Device> devices = new LinkedHashMap<>();
    static final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    static final Map<Integer, Long> orderOwners = new LinkedHashMap<>();
    static final List<Map<String, Object>> feedback = new ArrayList<>();
    static final Map<String, String> pushKeys = new LinkedHashMap<>(); // endpoint key id -> push type:push key
    /** The print service's price list: the delivery first, then each print template by id. */
    static final Map<String, Double> PRICES = new LinkedHashMap<>();

    static {
        PRICES.put("delivery", 10.0);
        PRICES.put("tpl_8x8_1", 98.0);
        PRICES.put("tpl_8x8_2", 88.0);
        PRICES.put("tpl_8x8_3", 98.0);
        PRICES.put("tpl_b5_1", 128.0);
        PRICES.put("tpl_b5_2", 98.0);
        PRICES.put("tpl_b5_3", 118.0);
    }

    static long lastUserId = 10000, lastDeviceId = 20000;
    static int lastOrderId;
    static final Random random = new Random();

    /** Marks an order paid, as the payment provider's notice would. */
    public static synchronized void markPaid(int orderId) {
        Map<String, Object> order = orders.get(orderId);
        if (order != null) {
            order.put("pay_succ", 1L);
        }
    }

    /** The push type and key the notification service holds for an endpoint (null when none registered). */
    public static synchronized String pushKey(String endpointKeyId) {
        return pushKeys.get(endpointKeyId);
    }

    /** The last text message or e-mail the services sent to this phone number or address, as its owner reads it. */
    public static synchronized String lastMessage(String to) {
        return messages.get(to);
    }

    static Failure fail(String id, String message) {
        return new Failure(id, message);
    }

    static File root() {
        String base = null;
        try {
            android.app.Application app = android.app.ActivityThread.currentApplication();
            if (app != null) {
                base = app.getFilesDir().getPath();
            }
        } catch (Throwable e) {
            base = null;
        }
        if (base == null) {
            base = BoxSdk.basePath != null ? BoxSdk.basePath : System.getProperty("java.io.tmpdir");
        }
        return new File(base, "boxsdk");
    }

    static File boxFile(String deviceId, String module, String id) {
        return new File(root(), "box" + File.separator + deviceId + File.separator + module + File.separator + id);
    }

    static String str(BoxSdk.Request r, String key) {
        Object v = r.params.get(key);
        return v == null ? null : v.toString();
    }

    static long num(Object v) {
        try {
            return v == null ? 0 : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long urlId(BoxSdk.Request r) {
        return num(r.url.substring(r.url.lastIndexOf('/') + 1));
    }

    static synchronized Account signedIn(long userId, String token) {
        Account a = accounts.get(userId);
        return a != null && a.token != null && a.token.equals(token) ? a : null;
    }

    static Account caller(BoxSdk.Request r) {
        long id = num(r.params.get("user-id"));
        if (id == 0) {
            id = num(r.params.get("userId"));
        }
        return signedIn(id != 0 ? id : urlId(r), str(r, "token"));
    }

    static synchronized boolean deviceExists(String deviceId) {
        return devices.containsKey(num(deviceId));
    }

    static synchronized boolean canUseDevice(long userId, String token, String deviceId) {
        Device d = devices.get(num(deviceId));
        return signedIn(userId, token) != null && d != null && d.users.containsKey(userId);
    }

    static String newToken() {
        return BoxSdk.createUniqId() + BoxSdk.createUniqId();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The web services: one answer per module and name. */
    static synchronized Object web(BoxSdk.Request r) {
        String api = r.module + " " + r.name;
        String entrance = str(r, "entrance-type") + ":" + str(r, "entrance-key-id");
        switch (api) {
            case "uams/user register": {
                Account a = entrances.get(entrance);
                boolean thirdParty = !"mail".equals(str(r, "entrance-type")) && !"phone".equals(str(r, "entrance-type"));
                String password = thirdParty ? str(r, "token") : str(r, "password");
                if (str(r, "entrance-key-id") == null || password == null || password.isEmpty()) {
                    return fail("INVALID_PARAMETER", "entrance and password are required");
                }
                if (a != null && !thirdParty) {
                    return fail("HAVE_BEEN_REGISTERED", "the account has been registered");
                }
                if ("phone".equals(str(r, "entrance-type")) && (codes.get(entrance) == null || !codes.get(entrance).equals(str(r, "identifying-code")))) {
                    return fail("WRONG_IDENTIFYING_CODE", "wrong identifying code");
                }
                if (a == null) {
                    a = new Account();
                    a.id = ++lastUserId;
                    a.password = password;
                    if ("mail".equals(str(r, "entrance-type"))) {
                        a.mail = str(r, "entrance-key-id");
                    }
                    entrances.put(entrance, a);
                    accounts.put(a.id, a);
                } else if (!a.password.equals(password)) {
                    return fail("WRONG_PASSWORD", "wrong password");
                }
                codes.remove(entrance);
                a.token = newToken();
                return map("id", a.id, "be_active", true, "token", a.token);
            }
            case "uams/user login": {
                Account a = entrances.get(entrance);
                if (a == null) {
                    return fail("USER_NOT_EXIST", "user does not exist");
                }
                if (!a.password.equals(str(r, "password"))) {
                    return fail("WRONG_PASSWORD", "wrong password");
                }
                a.token = newToken();
                return map("id", a.id, "token", a.token);
            }
            case "uams/entrance notify-confirm":
            case "uams/entrance notify-reset-password": {
                if (r.name.equals("notify-reset-password") && !entrances.containsKey(entrance)) {
                    return fail("USER_NOT_EXIST", "user does not exist");
                }
                codes.put(entrance, String.format(Locale.US, "%06d", random.nextInt(1000000)));
                messages.put(str(r, "entrance-key-id"), codes.get(entrance));
                android.util.Log.i("BoxServices", "identifying code sent to " + entrance + ": " + codes.get(entrance));
                return map();
            }
            case "uams/entrance reset-password": {
                Account a = entrances.get(entrance);
                if (a == null) {
                    return fail("USER_NOT_EXIST", "user does not exist");
                }
                if (codes.get(entrance) == null || !codes.get(entrance).equals(str(r, "token")) || str(r, "password") == null) {
                    return fail("NO_PERMISSION", "wrong identifying code");
                }
                codes.remove(entrance);
                a.password = str(r, "password");
                a.token = null;
                return map();
            }
            case "uams/user change-password": {
                Account a = accounts.get(urlId(r));
                if (a == null) {
                    return fail("USER_NOT_EXIST", "user does not exist");
                }
                if (!a.password.equals(str(r, "old-password")) || str(r, "new-password") == null) {
                    return fail("WRONG_PASSWORD", "wrong password");
                }
                a.password = str(r, "new-password");
                return map();
            }
            case "nms/endpoint register":
                if (str(r, "endpoint-key-id") == null || str(r, "push-key-id") == null || str(r, "push-key-id").isEmpty()) {
                    return fail("INVALID_PARAMETER", "endpoint and push key are required");
                }
                pushKeys.put(str(r, "endpoint-key-id"), str(r, "push-type") + ":" + str(r, "push-key-id"));
                return map();
            case "pms/print get-define":
                return map();
            case "pms/print get-price-info": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, Double> e : PRICES.entrySet()) {
                    list.add(map("id", e.getKey(), "price", e.getValue()));
                }
                return list;
            }
            default:
                break;
        }
        Account me = caller(r);
        if (me == null) {
            return accounts.containsKey(urlId(r)) || accounts.containsKey(num(r.params.get("user-id")))
                    ? fail("NO_PERMISSION", "not signed in") : fail("USER_NOT_EXIST", "user does not exist");
        }
        switch (api) {
            case "uams/user logout":
                me.token = null;
                return map();
            case "uams/user verify-password":
                return me.password.equals(str(r, "password")) ? map() : fail("WRONG_PASSWORD", "wrong password");
            case "uams/profile lookup":
                return list(profile(me, false));
            case "uams/profile lookup-others": {
                List<Object> found = new ArrayList<>();
                for (String id : String.valueOf(str(r, "target-user-ids")).split(",")) {
                    Account a = accounts.get(num(id));
                    if (a != null) {
                        found.add(profile(a, "true".equals(str(r, "show-entrance"))));
                    }
                }
                return found;
            }
            case "uams/profile modify":
                for (String k : new String[]{"nickname", "sex", "birthday"}) {
                    if (str(r, k) != null) {
                        set(me, k, str(r, k));
                    }
                }
                return map();
            case "uams/endpoint authorize":
                me.endpoints.put(String.valueOf(str(r, "endpoint-key-id")), String.valueOf(str(r, "endpoint-name")));
                return map();
            case "uams/endpoint unauthorize":
                return me.endpoints.remove(str(r, "target-endpoint-key-id")) != null ? map() : fail("NOT_FOUND", "endpoint not authorized");
            case "uams/endpoint traverse-authorized-endpoint": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, String> e : me.endpoints.entrySet()) {
                    list.add(map("endpoint_name", e.getValue(), "endpoint_key_id", e.getKey()));
                }
                return list;
            }
            case "udms/relation bind": {
                String sn = str(r, "device-sn");
                if (sn == null || sn.trim().isEmpty()) {
                    return fail("INVALID_PARAMETER", "device sn is required");
                }
                Device d = null;
                for (Device each : devices.values()) {
                    if (each.sn.equals(sn)) {
                        d = each;
                    }
                }
                if (d == null) {
                    d = new Device();
                    d.id = ++lastDeviceId;
                    d.sn = sn;
                    d.name = sn;
                    devices.put(d.id, d);
                }
                if (!d.users.containsKey(me.id)) {
                    d.users.put(me.id, new String[]{d.users.isEmpty() ? "admin" : "user", ""});
                }
                return map("device_id", d.id, "role", d.users.get(me.id)[0]);
            }
            default:
                break;
        }
        if (r.module.equals("udms/relation")) {
            return relation(r, api, me);
        }
        return orderOrFile(r, api, me);
    }

    static Object relation(BoxSdk.Request r, String api, Account me) {
        Device d = devices.get(num(r.params.get("device-id")));
        switch (api) {
            case "udms/relation traverse":
            case "udms/relation traverse-friend": {
                List<Object> list = new ArrayList<>();
                for (Device each : devices.values()) {
                    for (Map.Entry<Long, String[]> u : each.users.entrySet()) {
                        boolean mine = u.getKey() == me.id;
                        if (d != null ? each == d && d.users.containsKey(me.id)
                                : api.endsWith("traverse") ? mine : each.users.containsKey(me.id)) {
                            Account a = accounts.get(u.getKey());
                            list.add(map("device_id", each.id, "user_id", u.getKey(), "role", u.getValue()[0], "alias", u.getValue()[1],
                                    "user_nickname", a.nickname, "device_name", each.name, "user_mail", a.mail));
                        }
                    }
                }
                return list;
            }
            default:
                break;
        }
        if (d == null || !d.users.containsKey(me.id)) {
            return fail("NO_PERMISSION", "the device is not bound to the user");
        }
        boolean admin = "admin".equals(d.users.get(me.id)[0]);
        long target = num(r.params.get("target-user-id"));
        switch (api) {
            case "udms/relation unbind":
                d.users.remove(me.id);
                return map();
            case "udms/relation set-device-info":
                if (str(r, "device-name") == null || str(r, "device-name").trim().isEmpty()) {
                    return fail("INVALID_PARAMETER", "device name is required");
                }
                d.name = str(r, "device-name");
                return map();
            case "udms/relation grant":
            case "udms/relation modify-grant":
                if (!admin || !accounts.containsKey(target) || api.endsWith("modify-grant") != d.users.containsKey(target)) {
                    return fail("NO_PERMISSION", "only the device's admin grants its users");
                }
                d.users.put(target, new String[]{String.valueOf(str(r, "role")), String.valueOf(str(r, "alias"))});
                return map();
            case "udms/relation kick":
                if (!admin || d.users.remove(target) == null) {
                    return fail("NO_PERMISSION", "only the device's admin removes its users");
                }
                return map();
            default:
                return fail("UNKNOWN_API", "unknown api " + api);
        }
    }

    static Object orderOrFile(BoxSdk.Request r, String api, Account me) {
        switch (api) {
            case "pms/order create": {
                Map<String, Object> order = map("id", (long) ++lastOrderId, "sn", String.format(Locale.US, "%d%06d", System.currentTimeMillis(), lastOrderId),
                        "create_at", now(), "goods_name", String.valueOf(str(r, "goods-name")), "pay_succ", 0L,
                        "warehouse_id", BoxSdk.createUniqId(), "file_id", BoxSdk.createUniqId());
                if (r.families.containsKey("meta")) {
                    order.put("meta_info", new LinkedHashMap<String, Object>(r.families.get("meta")));
                }
                if (r.families.containsKey("attach-url")) {
                    order.put("attach_url", new LinkedHashMap<String, Object>(r.families.get("attach-url")));
                }
                orders.put(lastOrderId, order);
                orderOwners.put(lastOrderId, me.id);
                return map("id", order.get("id"), "order_sn", order.get("sn"), "warehouse_id", order.get("warehouse_id"), "file_id", order.get("file_id"));
            }
            case "pms/order traverse": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, Map<String, Object>> e : orders.entrySet()) {
                    if (orderOwners.get(e.getKey()) == me.id) {
                        list.add(e.getValue());
                    }
                }
                return list;
            }
            default:
                break;
        }
        if (r.module.startsWith("pms/")) {
            int id = (int) (r.module.equals("pms/order") ? urlId(r) : num(r.params.get("order-id")));
            Map<String, Object> order = orders.get(id);
            if (order == null || orderOwners.get(id) != me.id) {
                return fail("ORDER_NOT_EXIST", "order does not exist");
            }
            switch (api) {
                case "pms/order notify-payment": {
                    order.put("payment_type", String.valueOf(str(r, "payment-type")));
                    if (r.families.containsKey("price")) {
                        order.put("price", new LinkedHashMap<String, Object>(r.families.get("price")));
                    }
                    for (String k : new String[]{"goods-count", "guest-name", "phone", "address"}) {
                        if (r.families.containsKey(k)) {
                            order.put(k.replace('-', '_'), new ArrayList<Object>(new TreeMap<>(r.families.get(k)).values()));
                        }
                    }
                    return map();
                }
                case "pms/order notify-attach":
                    if (r.families.containsKey("attach-url")) {
                        order.put("attach_url", new LinkedHashMap<String, Object>(r.families.get("attach-url")));
                    }
                    return map();
                case "pms/alipay-payment get-config":
                    return map("app_id", "", "pid", "", "seller_id", "", "private_key", "", "out_trade_no", order.get("sn"), "notify_url", "");
                case "pms/weixin-payment get-config":
                    return map("appid", "", "mch_id", "", "auth_key", "", "out_trade_no", order.get("sn"), "notify_url", "");
                default:
                    return fail("UNKNOWN_API", "unknown api " + api);
            }
        }
        switch (api) {
            case "fsms/file upload2":
            case "fsms/file append-upload2":
            case "ams/album upload2": {
                if (r.payload == null) {
                    return fail("INVALID_PARAMETER", "no file");
                }
                boolean album = r.module.equals("ams/album");
                String id = r.url.substring(r.url.lastIndexOf('/') + 1);
                if (id.isEmpty()) {
                    id = BoxSdk.createUniqId();
                }
                String prefix = r.url.contains(album ? "/album/" : "/file/") ? r.url.substring(0, r.url.indexOf(album ? "/album/" : "/file/")) : "";
                File target = new File(root(), r.module + File.separator + r.url.replaceAll("[^A-Za-z0-9_.-]", "_"));
                if (r.name.startsWith("append")) {
                    if (!target.isFile()) {
                        return fail("NOT_FOUND", "nothing to append to");
                    }
                    File part = new File(target.getPath() + ".part");
                    if (!BoxSdk.copy(new File(r.payload), part, r.offset, r.size) || !append(target, part)) {
                        return fail("IO_ERROR", "cannot store the file");
                    }
                } else if (!BoxSdk.copy(new File(r.payload), target, r.offset, r.size)) {
                    return fail("IO_ERROR", "cannot store the file");
                }
                return album ? map("url_prefix", prefix, "album_id", id, "show_url", target.toURI().toString())
                        : map("download_url", target.toURI().toString(), "url_prefix", prefix);
            }
            case "feedbackms/feedback add":
                if (str(r, "message") == null || str(r, "message").trim().isEmpty()) {
                    return fail("INVALID_PARAMETER", "empty message");
                }
                feedback.add(map("user_id", me.id, "message", str(r, "message"), "create_at", now()));
                return map();
            default:
                return fail("UNKNOWN_API", "unknown api " + api);
        }
    }

    static boolean append(File target, File part) {
        try (java.io.OutputStream out = new java.io.FileOutputStream(target, true)) {
            out.write(java.nio.file.Files.readAllBytes(part.toPath()));
        } catch (java.io.IOException e) {
            return false;
        }
        return part.delete();
    }

    static List<Object> list(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    static Map<String, Object> profile(Account a, boolean withMail) {
        Map<String, Object> m = map("user_id", a.id, "nickname", a.nickname, "sex", a.sex, "birthday", a.birthday);
        if (withMail) {
            m.put("mail", a.mail);
        }
        return m;
    }

    static void set(Account a, String key, String value) {
        if (key.equals("nickname")) {
            a.nickname = value;
        } else if (key.equals("sex")) {
            a.sex = value;
        } else {
            a.birthday = value;
        }
    }

    static Map<String, Map<String, Object>> table(Device d, String name) {
        Map<String, Map<String, Object>> t = d.tables.get(name);
        if (t == null) {
            d.tables.put(name, t = new LinkedHashMap<>());
        }
        return t;
    }

    /** The box: its metadata tables, statistics, and its users. */
    static synchronized Object box(BoxSdk.Client c, BoxSdk.Request r) {
        Device d = devices.get(num(c.session.deviceId));
        String api = r.module + " " + r.name;
        switch (api) {
            case "box get-info":
                return map("raid_type", (long) d.raidType, "sn", d.sn, "have_external_usb", usb(c).isDirectory());
            case "box change-raid-type":
                if (!"admin".equals(d.users.get(c.userId)[0])) {
                    return fail("NO_PERMISSION", "only the admin changes the raid type");
                }
                d.raidType = (int) num(r.params.get("raid-type"));
                return map();
            case "box get-statistic": {
                File store = root();
                store.mkdirs();
                Map<String, Object> users = new LinkedHashMap<>();
                for (Long u : d.users.keySet()) {
                    long[] photo = new long[3], movie = new long[3];
                    for (Map<String, Object> m : table(d, "metadata").values()) {
                        if (String.valueOf(u).equals(m.get("user_id"))) {
                            long[] sum = "movie".equals(m.get("type")) ? movie : photo;
                            sum[0]++;
                            sum[1] += num(m.get("media_size"));
                            sum[2] += num(m.get("thumb_size"));
                        }
                    }
                    users.put(String.valueOf(u), map("photo", map("count", photo[0], "total_media_size", String.valueOf(photo[1]), "total_thumb_size", String.valueOf(photo[2])),
                            "movie", map("count", movie[0], "total_media_size", movie[1], "total_thumb_size", movie[2], "total_duration", 0L)));
                }
                return map("box", map("disk_total_space", store.getTotalSpace(), "disk_free_space", store.getUsableSpace()), "users", users);
            }
            case "user unbind":
                d.users.remove(c.userId);
                return map();
            case "user prepare-import": {
                if (!usb(c).isDirectory()) {
                    return fail("NO_EXTERNAL_STORAGE", "the box has no external storage to import from");
                }
                Map<String, Object> task = counts(media(usb(c), new ArrayList<File>()), "");
                task.put("task_id", BoxSdk.createUniqId());
                task.put("user_id", String.valueOf(c.userId));
                task.put("status", "prepare");
                d.imports.put((String) task.get("task_id"), task);
                return task;
            }
            case "user import": {
                Map<String, Object> task = d.imports.get(str(r, "task-id"));
                if (task == null || !task.get("user_id").equals(String.valueOf(c.userId))) {
                    return fail("NOT_FOUND", "no such import task");
                }
                task.put("status", "copy");
                List<File> copied = new ArrayList<>();
                for (File f : media(usb(c), new ArrayList<File>())) {
                    if (store(c, d, f)) {
                        copied.add(f);
                    }
                }
                task.putAll(counts(copied, "copied_"));
                task.putAll(counts(copied, "parsed_"));
                task.put("status", copied.size() == num(task.get("total_file_count")) ? "parse-done" : "copy-fail");
                return map();
            }
            case "user get-import-status": {
                Map<String, Object> task = d.imports.get(str(r, "task-id"));
                return task != null ? task : fail("NOT_FOUND", "no such import task");
            }
            case "shared-metadata traverse-to-me-metadata": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> s : since(table(d, "shared-metadata"), r)) {
                    Map<String, Object> m = table(d, "metadata").get(String.valueOf(s.get("metadata_id")));
                    if (m != null && String.valueOf(c.userId).equals(String.valueOf(s.get("target_user_id")))) {
                        Map<String, Object> copy = new LinkedHashMap<>(m);
                        copy.put("revision", s.get("revision"));
                        list.add(copy);
                    }
                }
                return list;
            }
            default:
                break;
        }
        if (r.name.equals("traverse")) {
            return new ArrayList<Object>(since(table(d, r.module), r));
        }
        if (!r.name.equals("add")) {
            return fail("UNKNOWN_API", "unknown api " + api);
        }
        Map<String, Map<String, Object>> t = table(d, r.module);
        Map<String, Object> rec = new LinkedHashMap<>();
        StringBuilder key = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(r.params).entrySet()) {
            String k = e.getKey();
            if (k.equals("token") || k.startsWith("endpoint-") || k.equals("user-id")) {
                continue;
            }
            if (k.endsWith("-id")) {
                key.append(key.length() > 0 ? "/" : "").append(e.getValue());
            }
            rec.put(k.equals("metadata-type") ? "type" : k.replace('-', '_'), e.getValue());
        }
        String id = r.desc != null && !r.desc.isEmpty() ? r.desc : key.length() > 0 ? key.toString() : BoxSdk.createUniqId();
        Map<String, Object> old = t.get(id);
        if (old != null) {
            for (String k : new String[]{"media_size", "thumb_size", "media_ext"}) {
                if (old.containsKey(k)) {
                    rec.put(k, old.get(k));
                }
            }
        }
        rec.put("id", id);
        if (!r.module.equals("metadata") && !r.module.equals("favorite") && !rec.containsKey("metadata_id")) {
            rec.put("metadata_id", id);
        }
        rec.put("user_id", String.valueOf(c.userId));
        rec.put("revision", ++d.revision);
        String existing = "";
        if (r.module.equals("metadata") && rec.get("checksum") != null) {
            for (Map<String, Object> m : t.values()) {
                if (rec.get("checksum").equals(m.get("checksum")) && !id.equals(m.get("id"))) {
                    existing = String.valueOf(m.get("id"));
                }
            }
        }
        t.put(id, rec);
        if (!r.module.equals("metadata")) {
            return map();
        }
        String stored = existing.isEmpty() ? id : existing;
        return map("existing_metadata_id", existing, "need_upload_media", !boxFile(c.session.deviceId, "media", stored).isFile(),
                "need_upload_thumb", !boxFile(c.session.deviceId, "thumbnail", stored).isFile());
    }

    /** The disk plugged into the box. */
    static File usb(BoxSdk.Client c) {
        return new File(root(), "box" + File.separator + c.session.deviceId + File.separator + "usb");
    }

    static boolean isMovie(File f) {
        return f.getName().toLowerCase(Locale.US).matches(".*\\.(mp4|3gp|mov|avi|mkv)");
    }

    /** The photos and movies in a folder and its subfolders. */
    static List<File> media(File dir, List<File> found) {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                media(f, found);
            } else if (isMovie(f) || f.getName().toLowerCase(Locale.US).matches(".*\\.(jpg|jpeg|png|gif|bmp)")) {
                found.add(f);
            }
        }
        return found;
    }

    static Map<String, Object> counts(List<File> files, String prefix) {
        long[] photo = new long[2], movie = new long[2];
        for (File f : files) {
            long[] sum = isMovie(f) ? movie : photo;
            sum[0]++;
            sum[1] += f.length();
        }
        return map(prefix + "total_file_count", photo[0] + movie[0], prefix + "total_file_size", photo[1] + movie[1],
                prefix + "photo_file_count", photo[0], prefix + "photo_file_size", photo[1],
                prefix + "movie_file_count", movie[0], prefix + "movie_file_size", movie[1]);
    }

    /** Stores a file of the disk in the box's media and metadata, for the user, as an upload from the phone is stored. */
    static boolean store(BoxSdk.Client c, Device d, File f) {
        String id = BoxSdk.createUniqId();
        File media = boxFile(c.session.deviceId, "media", id);
        if (!BoxSdk.copy(f, media, 0, -1) || !isMovie(f) && !BoxSdk.copy(f, boxFile(c.session.deviceId, "thumbnail", id), 0, -1)) {
            return false;
        }
        String made = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.US).format(new Date(f.lastModified()));
        Map<String, Object> rec = map("checksum", BoxSdk.getMediaChecksum(f.getPath()), "duration", 0L, "make_at", made, "modify_at", made,
                "type", isMovie(f) ? "movie" : "photo", "media_size", media.length(), "media_ext", f.getName().substring(f.getName().lastIndexOf('.') + 1),
                "id", id, "user_id", String.valueOf(c.userId), "revision", ++d.revision);
        if (!isMovie(f)) {
            rec.put("thumb_size", media.length());
        }
        table(d, "metadata").put(id, rec);
        return true;
    }

    static List<Map<String, Object>> since(Map<String, Map<String, Object>> t, BoxSdk.Request r) {
        Object last = r.params.get("last-revision");
        double from = last instanceof Number ? ((Number) last).doubleValue() : 0;
        long limit = r.params.containsKey("limit") ? num(r.params.get("limit")) : Long.MAX_VALUE;
        TreeMap<Double, Map<String, Object>> sorted = new TreeMap<>();
        for (Map<String, Object> m : t.values()) {
            double rev = ((Number) m.get("revision")).doubleValue();
            if (rev > from) {
                sorted.put(rev, m);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : sorted.values()) {
            if (out.size() < limit) {
                out.add(m);
            }
        }
        return out;
    }

    /** Notes a file stored on the box in its record. */
    static synchronized void uploaded(BoxSdk.Client c, String module, String id, long size, String ext) {
        Device d = devices.get(num(c.session.deviceId));
        Map<String, Object> m = table(d, "metadata").get(id);
        if (m != null) {
            m.put(module.equals("media") ? "media_size" : "thumb_size", size);
            if (module.equals("media")) {
                m.put("media_ext", ext);
            }
        }
    }
}
