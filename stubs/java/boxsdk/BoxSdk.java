package boxsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands for the box SDK's native libraries (libhttp_api, libsmart_comm_client, ...): the Java side that
 * stubs/native/jni.c hands every native method of com.selnotra.albume.model.box on to.
 * Keeps requests, answers, JSON values, traversers, sessions and box clients by handle; the services the
 * requests go to are played in process by BoxServices.
 */
public class BoxSdk {

    static final Map<Long, Object> handles = new ConcurrentHashMap<>();
    static final AtomicLong lastHandle = new AtomicLong();
    static volatile String basePath;

    static class Request {
        String module, name, desc, url = "";
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, Map<String, String>> families = new LinkedHashMap<>();
        String payload;
        long offset, size = -1;
        Object message;
        List<Object> records = new ArrayList<>();
        String errId = "", errType = "", errMesg = "";
        Client client;
    }

    static class Session {
        String deviceId;
    }

    static class Client {
        Session session;
        long userId;
        String token;
    }

    static class Traverser {
        Request request;
        int family;
        Iterator<Object> records;
    }

    static long put(Object o) {
        long h = lastHandle.incrementAndGet();
        handles.put(h, o);
        return h;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long h, Class<T> type) {
        Object o = handles.get(h);
        return type.isInstance(o) ? (T) o : null;
    }

    static int free(long h) {
        return handles.remove(h) == null ? -1 : 0;
    }

    // ToolboxImpl

    public static int registerThread() {
        return 0;
    }

    // BoxServiceClientImpl

    public static int initBaseEnv(String path, String conf) {
        if (path == null || !new File(path).exists()) {
            return -1;
        }
        basePath = new File(path).getParent();
        return 0;
    }

    public static int initCommEnv(String conf, String host, long userId, String token, String endpointType, String endpointKeyId) {
        return BoxServices.signedIn(userId, token) == null ? -1 : 0;
    }

    public static int exitCommEnv() {
        return 0;
    }

    public static long createBoxServiceClient(long session, long userId, String token, String endpointType, String endpointKeyId, String gateway) {
        Session s = get(session, Session.class);
        if (s == null || !BoxServices.canUseDevice(userId, token, s.deviceId)) {
            return 0;
        }
        Client c = new Client();
        c.session = s;
        c.userId = userId;
        c.token = token;
        return put(c);
    }

    public static int destroyBoxServiceClient(long client) {
        return free(client);
    }

    public static long createHttpApi(long client, String module, String name, String desc) {
        Client c = get(client, Client.class);
        if (c == null) {
            return 0;
        }
        Request r = new Request();
        r.client = c;
        r.module = module;
        r.name = name;
        r.desc = desc;
        return put(r);
    }

    public static int execApi(long client, long request) {
        Client c = get(client, Client.class);
        Request r = get(request, Request.class);
        if (c == null || r == null || !BoxServices.canUseDevice(c.userId, c.token, c.session.deviceId)) {
            return -1;
        }
        return answer(r, BoxServices.box(c, r));
    }

    /** Sends a local file to the box under the record's id. */
    public static int uploadFile(long client, String id, String localPath, String md5, String module, String option, boolean replace, long offset) {
        Client c = get(client, Client.class);
        if (c == null || !BoxServices.canUseDevice(c.userId, c.token, c.session.deviceId) || !new File(localPath).isFile()) {
            return -1;
        }
        File target = BoxServices.boxFile(c.session.deviceId, module, id);
        if (!copy(new File(localPath), target, 0, -1)) {
            return -1;
        }
        BoxServices.uploaded(c, module, id, target.length(), localPath.substring(localPath.lastIndexOf('.') + 1));
        return 0;
    }

    /** Fetches the file a record's id names from the box into a local file. */
    public static int downloadFile(long client, String id, String localPath, String module) {
        Client c = get(client, Client.class);
        if (c == null || !BoxServices.canUseDevice(c.userId, c.token, c.session.deviceId)) {
            return -1;
        }
        File source = BoxServices.boxFile(c.session.deviceId, module, id);
        return source.isFile() && copy(source, new File(localPath), 0, -1) ? 0 : -1;
    }

    public static String createUniqId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getMediaChecksum(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ScsUhttpSessionImpl

    public static long createScsUhttpSessionByActor(String host, String actor, String deviceId, String attr, int timeout, int retries) {
        if (!BoxServices.deviceExists(deviceId)) {
            return 0;
        }
        Session s = new Session();
        s.deviceId = deviceId;
        return put(s);
    }

    public static int destroyScsUhttpSession(long session) {
        return free(session);
    }

    // HttpApiImpl

    public static long createHttpApi(String module, String name) {
        Request r = new Request();
        r.module = module;
        r.name = name;
        return put(r);
    }

    public static int deleteHttpApi(long request) {
        return free(request);
    }

    public static void dumpHttpApiDef() {
    }

    public static int setRequestUrlPath(long request, String url) {
        Request r = get(request, Request.class);
        if (r == null || url == null) {
            return -1;
        }
        r.url = url;
        return 0;
    }

    public static int setRequestParamFamily(long request, String family, String key, String value) {
        Request r = get(request, Request.class);
        if (r == null || family == null || key == null) {
            return -1;
        }
        Map<String, String> f = r.families.get(family);
        if (f == null) {
            r.families.put(family, f = new LinkedHashMap<>());
        }
        f.put(key, value);
        return 0;
    }

    static int param(long request, String key, Object value) {
        Request r = get(request, Request.class);
        if (r == null || key == null) {
            return -1;
        }
        r.params.put(key, value);
        return 0;
    }

    public static int setRequestStringParam(long request, String key, String value) {
        return param(request, key, value);
    }

    public static int setRequestLongParam(long request, String key, long value) {
        return param(request, key, value);
    }

    public static int setRequestDoubleParam(long request, String key, double value) {
        return param(request, key, value);
    }

    public static int setRequestFilePayload(long request, String path, long offset, long size, String mime, String charset) {
        Request r = get(request, Request.class);
        if (r == null || path == null || !new File(path).isFile()) {
            return -1;
        }
        r.payload = path;
        r.offset = offset;
        r.size = size;
        return 0;
    }

    public static int execHttpApi(long request) {
        Request r = get(request, Request.class);
        if (r == null) {
            return -1;
        }
        return answer(r, BoxServices.web(r));
    }

    static int answer(Request r, Object reply) {
        r.records.clear();
        if (reply instanceof BoxServices.Failure) {
            BoxServices.Failure f = (BoxServices.Failure) reply;
            r.message = null;
            r.errId = f.id;
            r.errType = r.module;
            r.errMesg = f.message;
            return -1;
        }
        r.errId = r.errType = r.errMesg = "";
        if (reply instanceof List) {
            r.records.addAll((List<?>) reply);
            r.message = new LinkedHashMap<>();
        } else {
            r.message = reply;
        }
        return 0;
    }

    public static int getResponseRecordCount(long request) {
        Request r = get(request, Request.class);
        return r == null ? 0 : r.records.size();
    }

    public static long getResponseOneRecord(long request, int index) {
        Request r = get(request, Request.class);
        return r == null || index < 0 || index >= r.records.size() ? 0 : put(r.records.get(index));
    }

    public static long getResponseMessage(long request) {
        Request r = get(request, Request.class);
        return r == null || r.message == null ? 0 : put(r.message);
    }

    public static String GetResponseErrId(long request) {
        Request r = get(request, Request.class);
        return r == null ? "" : r.errId;
    }

    public static String GetResponseErrType(long request) {
        Request r = get(request, Request.class);
        return r == null ? "" : r.errType;
    }

    public static String GetResponseErrMesg(long request) {
        Request r = get(request, Request.class);
        return r == null ? "" : r.errMesg;
    }

    // HttpTraverserImpl

    public static long createHttpTraverser(long request, int family) {
        Request r = get(request, Request.class);
        if (r == null) {
            return 0;
        }
        Traverser t = new Traverser();
        t.request = r;
        t.family = family;
        return put(t);
    }

    public static int destroyHttpTraverser(long traverser) {
        return free(traverser);
    }

    public static int beginTraverse(long traverser) {
        Traverser t = get(traverser, Traverser.class);
        if (t == null) {
            return -1;
        }
        Request r = t.request;
        r.params.put("limit", (long) t.family);
        Client c = r.client;
        if (c != null && !BoxServices.canUseDevice(c.userId, c.token, c.session.deviceId)) {
            return -1;
        }
        int ret = answer(r, c != null ? BoxServices.box(c, r) : BoxServices.web(r));
        t.records = new ArrayList<>(r.records).iterator();
        return ret;
    }

    public static long getNextRecord(long traverser) {
        Traverser t = get(traverser, Traverser.class);
        return t == null || t.records == null || !t.records.hasNext() ? 0 : put(t.records.next());
    }

    public static int endTraverse(long traverser) {
        Traverser t = get(traverser, Traverser.class);
        if (t == null) {
            return -1;
        }
        t.records = null;
        return 0;
    }

    // JsonImpl

    static Object field(long json, String key) {
        Object o = handles.get(json);
        return o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
    }

    public static long getJsonHandleFromObj(long json, String key) {
        Object v = field(json, key);
        return v instanceof Map || v instanceof List ? put(v) : 0;
    }

    public static boolean beNullValue(long json) {
        return handles.get(json) == null;
    }

    public static boolean beNullValueFromObj(long json, String key) {
        return field(json, key) == null;
    }

    static Double number(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1.0 : 0.0;
        }
        try {
            return v == null ? null : Double.valueOf(v.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int getIntValueFromObj(long json, String key, int def) {
        Double d = number(field(json, key));
        return d == null ? def : d.intValue();
    }

    public static long getLongValueFromObj(long json, String key, long def) {
        Object v = field(json, key);
        if (v instanceof Long || v instanceof Integer) {
            return ((Number) v).longValue();
        }
        Double d = number(v);
        return d == null ? def : d.longValue();
    }

    public static double getDoubleValueFromObj(long json, String key, double def) {
        Double d = number(field(json, key));
        return d == null ? def : d;
    }

    public static boolean getBoolValueFromObj(long json, String key, boolean def) {
        Object v = field(json, key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        return v == null ? def : "true".equals(v.toString()) || "1".equals(v.toString());
    }

    public static String getStringValueFromObj(long json, String key, String def) {
        Object v = field(json, key);
        return v == null || v instanceof Map || v instanceof List ? def : v.toString();
    }

    public static int getJsonArraySize(long json) {
        Object o = handles.get(json);
        return o instanceof List ? ((List<?>) o).size() : 0;
    }

    public static String getStringValueFromArray(long json, int index, String def) {
        Object o = handles.get(json);
        if (!(o instanceof List) || index < 0 || index >= ((List<?>) o).size()) {
            return def;
        }
        Object v = ((List<?>) o).get(index);
        return v == null ? def : v.toString();
    }

    public static String[] getJsonKeysFromObj(long json) {
        Object o = handles.get(json);
        return o instanceof Map ? ((Map<?, ?>) o).keySet().toArray(new String[0]) : new String[0];
    }

    static boolean copy(File from, File to, long offset, long size) {
        File dir = to.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            if (offset > 0 && in.skip(offset) != offset) {
                return false;
            }
            long left = size < 0 ? Long.MAX_VALUE : size;
            byte[] buf = new byte[8192];
            for (int n; left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0; left -= n) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
