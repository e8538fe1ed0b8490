/*
 * Stand-in for the app's two .asmx web services (they can't be had here): a small HTTP server that
 * answers the six SOAP methods the app calls with .NET DataSets, their rows computed from data.txt
 * beside this file for the values in each request; any other method gets a SOAP fault.
 * It serves every path, so both services' URLs reach it through the JVM's proxy setting
 * http.proxyHost=localhost, http.proxyPort=<port>.
 * Start it alone from the project's folder: java stubs/service/webservice/WebServiceStandIn.java [port]
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebServiceStandIn {
    static final String DIR = "stubs/service/webservice/";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static HttpServer server;
    private final List<String[]> data = new ArrayList<String[]>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Web service stand-in on port " + port);
    }

    /** Starts the server on that port, once in a JVM. */
    public static synchronized void start(int port) throws IOException {
        if (server == null) {
            WebServiceStandIn service = new WebServiceStandIn();
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            server.createContext("/", service::handle);
            server.start();
        }
    }

    WebServiceStandIn() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DIR + "data.txt"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                data.add(line.split("\\|"));
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = HttpURLConnection.HTTP_OK;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element call = firstElement(factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0));
            Map<String, String> parameters = new HashMap<String, String>();
            for (Node node = call.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    parameters.put(node.getLocalName(), node.getTextContent());
                }
            }
            String method = call.getLocalName();
            // The schema here declares only the NewDataSet element, unlike a .NET DataSet answer,
            // whose schema also describes the Table columns and their types.
            body = "<" + method + "Response xmlns=\"" + call.getNamespaceURI() + "\"><" + method + "Result>"
                    + "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" id=\"NewDataSet\"><xs:element name=\"NewDataSet\"/></xs:schema>"
                    + "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">"
                    + rows(method, parameters) + "</NewDataSet></diffgr:diffgram></" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            code = HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(e.getMessage()) + "</faultstring></soap:Fault>";
        }
        byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The Table rows that the method answers for these parameters. */
    private String rows(String method, Map<String, String> parameters) throws IOException {
        String itemType = parameters.get("ItemType");
        String rashiID = parameters.get("RashiID");
        List<String> rashiLetters = rashiLetters(rashiID);
        StringBuilder rows = new StringBuilder();
        switch (method) {
        case "GetNoticeBoard":
            for (String[] notice : records("notice")) {
                rows.append(row("Gujarati", notice[1]));
            }
            break;
        case "GetAlphabet":
        case "GetAlphabetWithRashi":
            TreeSet<String> letters = new TreeSet<String>();
            for (String[] name : records("name")) {
                String letter = name[2].substring(0, 1);
                if (name[1].equals(itemType) && (method.equals("GetAlphabet") || rashiLetters.contains(letter))) {
                    letters.add(letter);
                }
            }
            for (String letter : letters) {
                rows.append(row("Alphabet", letter));
            }
            break;
        case "GetItemMaster":
            String alphabet = parameters.get("Alphabet");
            for (String[] name : records("name")) {
                if (name[1].equals(itemType) && name[2].startsWith(alphabet)
                        && ("0".equals(rashiID) || rashiLetters.contains(alphabet))) {
                    rows.append(row("ItemName", name[2], "Description", name[3]));
                }
            }
            break;
        case "GetAppDetails":
            for (String[] app : records("app")) {
                String logo = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(DIR + app[1])));
                rows.append(row("AppLogo", logo, "AppDescription", app[2], "AppURL", app[3]));
            }
            break;
        case "GetThanksTo":
            for (String[] person : records("thanks")) {
                rows.append(row("NameGuj", person[1], "NameEng", person[2], "DesignationEng", person[3],
                        "CityGuj", person[4], "CityEng", person[5], "MobileNo", person[6]));
            }
            break;
        default:
            throw new IllegalArgumentException("Unknown method: " + method);
        }
        return rows.toString();
    }

    private List<String[]> records(String kind) {
        List<String[]> records = new ArrayList<String[]>();
        for (String[] record : data) {
            if (record[0].equals(kind)) {
                records.add(record);
            }
        }
        return records;
    }

    private List<String> rashiLetters(String rashiID) {
        for (String[] rashi : records("rashi")) {
            if (rashi[1].equals(rashiID)) {
                return Arrays.asList(rashi[3].split(" "));
            }
        }
        return new ArrayList<String>();
    }

    private static String row(String... fields) {
        // Rows carry no diffgr:id or msdata:rowOrder attributes, which a .NET DataSet diffgram
        // puts on each row.
        StringBuilder row = new StringBuilder("<Table>");
        for (int i = 0; i < fields.length; i += 2) {
            row.append('<').append(fields[i]).append('>').append(escape(fields[i + 1])).append("</").append(fields[i]).append('>');
        }
        return row.append("</Table>").toString();
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Element firstElement(Node parent) {
        Node node = parent.getFirstChild();
        while (!(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }
}
