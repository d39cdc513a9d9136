// Stand-in for the app's own server, not the real one; its billing answers unpaid unless a test sets `paid`.
// Alone: java stubs/IdPhotoServer.java
package stubs;

import com.sun.net.httpserver.*;

import java.net.*;
import java.util.*;

/**
 * Answers HTTP form posts on localhost with fixed replies chosen by path, synchronized on the
 * class so the shared static lists stay consistent. /make stores each decoded photo and serves it
 * back under /pic/ by 1-based index. /pay adds an order for a listed product only while the static
 * paid flag is set.
 */
public class IdPhotoServer {
    static final String[][] PRODUCTS = {{"save", "电子版证件照", "5.00"}, {"print", "冲印证件照", "20.00"}};
    public static boolean paid;
    public static String update;
    public static final List<String> feedback = new ArrayList<>();
    static final List<byte[]> pics = new ArrayList<>();
    static final List<String> orders = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        start(8765, null);
    }

    public static void start(int port, String updateRecord) throws Exception {
        update = updateRecord;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", IdPhotoServer::handle);
        server.start();
    }

    static synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String picUrl = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/pic/";
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            p.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        List<String> products = new ArrayList<>();
        for (String[] s : PRODUCTS) {
            products.add("{'id':'" + s[0] + "','name':'" + s[1] + "','price':'" + s[2] + "'}");
            if (paid && path.equals("/pay") && s[0].equals(p.get("productId"))) {
                orders.add("{'url':'" + picUrl + p.get("picId") + "','productName':'" + s[1] + "','price':'" + s[2] + "'}");
            }
        }
        String reply = path.equals("/update") ? update : path.equals("/pay") ? "" + paid : path.equals("/products")
                ? products.toString() : path.equals("/orders") ? orders.toString() : "true";
        if (path.equals("/items")) {
            reply = "[{'id':'1','title':'一寸','size':'295x413'},{'id':'2','title':'二寸','size':'413x579'},"
                    + "{'id':'3','title':'小一寸','size':'260x378'},{'id':'4','title':'简历照','size':'295x413'}]";
        } else if (path.equals("/login")) {
            reply = "{'userName':'用户" + (p.get("deviceId").hashCode() & 0xFFFF) + "'}";
        } else if (path.equals("/make")) {
            pics.add(Base64.getDecoder().decode(p.get("photo")));
            boolean print = "123".contains(p.get("itemId"));
            String url = picUrl + pics.size();
            reply = "{'picId':'" + pics.size() + "','hasPrintVersion':" + print + ",'photos':[{'index':0,'url':'" + url
                    + "','url_print':'" + (print ? url + "?print" : "") + "'}]}";
        } else if (path.equals("/feedback")) {
            feedback.add(p.get("text"));
        }
        byte[] body = path.startsWith("/pic/") ? pics.get(Integer.parseInt(path.substring(5)) - 1) : ("" + reply).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
