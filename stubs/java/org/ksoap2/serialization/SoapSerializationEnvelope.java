/*
 * Replacement for ksoap2's serialization envelope (no registry here serves ksoap2): takes the
 * request object and hands back the method's result.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The method's result: the first child of the answer's element. */
    public Object getResponse() {
        return ((SoapObject) bodyIn).getProperty(0);
    }
}
