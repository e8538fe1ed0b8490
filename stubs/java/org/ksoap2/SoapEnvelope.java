/*
 * Replacement for ksoap2's SOAP envelope (no registry here serves ksoap2), written from what this
 * app calls: a SOAP 1.1 envelope with a SoapObject as its request, and the answer read back into
 * SoapObjects.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    /** .NET services want the request's parameters in the method's namespace. */
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The request: bodyOut as the body's element, each of its properties as a child element. */
    public String write() {
        SoapObject body = (SoapObject) bodyOut;
        String tag = dotNet ? body.getName() : "n0:" + body.getName();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(ENV).append("\"><soap:Body><").append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(body.getNamespace()).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String value = String.valueOf(body.getProperty(i)).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            xml.append('<').append(body.getPropertyName(i)).append('>').append(value)
                    .append("</").append(body.getPropertyName(i)).append('>');
        }
        return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads the answer into bodyIn, the body's first element; a SOAP fault throws. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP answer", e);
        }
        Element first = firstElement(body);
        if (ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
            throw new IOException("SOAP fault: " + first.getElementsByTagName("faultstring").item(0).getTextContent());
        }
        bodyIn = read(first);
    }

    private static Element firstElement(Node parent) {
        Node node = parent.getFirstChild();
        while (!(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    /** An element with child elements becomes a SoapObject of them; any other, its text. */
    private static Object read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                object.addProperty(node.getLocalName(), read((Element) node));
            }
        }
        return object.getPropertyCount() > 0 ? object : element.getTextContent();
    }
}
