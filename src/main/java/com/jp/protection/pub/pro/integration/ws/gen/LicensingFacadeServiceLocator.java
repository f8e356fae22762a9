/**
 * LicensingFacadeServiceLocator.java
 *
 * This file was auto-generated from WSDL
 * by the Apache Axis 1.4 Apr 22, 2006 (06:55:48 PDT) WSDL2Java emitter.
 */

package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * Client-side factory for the LicensingFacade port that keeps a mutable endpoint address and port
 * name and builds LicensingFacadeSoapBindingStub instances bound to itself. getLicensingFacade()
 * parses the stored address into a URL and hands it to the URL overload. getPort and
 * setEndpointAddress are the generic JAX-RPC entry points, and they reach the same stub creation
 * and the same address field. Set the address before asking for a stub, because each stub takes
 * its URL when it is created and does not see later address changes.
 */
public class LicensingFacadeServiceLocator extends org.apache.axis.client.Service implements com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeService {

    public LicensingFacadeServiceLocator() {
    }


    public LicensingFacadeServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public LicensingFacadeServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for LicensingFacade
    private java.lang.String LicensingFacade_address = "http://localhost:8080/axis/services/LicensingFacade";

    /**
     * Returns the stored address; it starts at the built-in default and changes only through the
     * endpoint-address setters.
     */
    public java.lang.String getLicensingFacadeAddress() {
        return LicensingFacade_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String LicensingFacadeWSDDServiceName = "LicensingFacade";

    /**
     * Port name given to each stub that this locator builds.
     */
    public java.lang.String getLicensingFacadeWSDDServiceName() {
        return LicensingFacadeWSDDServiceName;
    }

    /**
     * Affects only stubs created after this call; stubs that already exist keep the name they were
     * given.
     */
    public void setLicensingFacadeWSDDServiceName(java.lang.String name) {
        LicensingFacadeWSDDServiceName = name;
    }

    /**
     * A malformed stored address surfaces as a ServiceException that wraps the
     * MalformedURLException.
     */
    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType getLicensingFacade() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(LicensingFacade_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getLicensingFacade(endpoint);
    }

    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType getLicensingFacade(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // The stub receives this locator as its service, so the type mappings it registers on
            // its first call go into this service's registry.
            com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeSoapBindingStub _stub = new com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeSoapBindingStub(portAddress, this);
            _stub.setPortName(getLicensingFacadeWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // If the stub constructor throws an AxisFault, this overload returns null instead of
            // throwing, so its callers must check for null.
            return null;
        }
    }

    /**
     * Stores the address as given with no URL check; a bad value fails only when a stub is next
     * built from it.
     */
    public void setLicensingFacadeEndpointAddress(java.lang.String address) {
        LicensingFacade_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches when the requested interface is the port type or extends it; the stub always
            // targets the stored address.
            if (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeSoapBindingStub _stub = new com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeSoapBindingStub(new java.net.URL(LicensingFacade_address), this);
                _stub.setPortName(getLicensingFacadeWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any failure at this step, including a malformed stored address, is rethrown wrapped
            // in a ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the port type is not assignable from the requested interface.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name given, the stub is looked up by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the known port name matches under any namespace; on
        // this path the interface argument is ignored.
        if ("LicensingFacade".equals(inputPortName)) {
            return getLicensingFacade();
        }
        else  {
            // For any other name, the stub is chosen by interface and then relabelled with the
            // given QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    /**
     * Returns a new QName on each call with the same namespace and local name.
     */
    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("urn:LicensingFacade", "LicensingFacadeService");
    }

    /**
     * Created lazily on the first getPorts call and holds a single QName.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("urn:LicensingFacade", "LicensingFacade"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Only the port name "LicensingFacade" is known; any other name, including null, takes the
// exception branch.
if ("LicensingFacade".equals(portName)) {
            setLicensingFacadeEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // The QName's namespace is dropped, and only its local part selects the port.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
