/**
 * LicensingFacadeSoapBindingStub.java
 *
 * This file was auto-generated from WSDL
 * by the Apache Axis 1.4 Apr 22, 2006 (06:55:48 PDT) WSDL2Java emitter.
 */

package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * Client stub that turns each port-type method into an RPC/encoded SOAP 1.1 call through Axis. A
 * static table of six OperationDesc entries, built once at class load, describes the parameters
 * and return type of each operation. Each public method picks its entry by a fixed index, so the
 * table order and the methods must stay in step. The constructor queues bean serializer and
 * deserializer factories for four complex types in parallel vectors, and createCall registers them
 * with the service when the first Call is made. Every operation needs a cached endpoint URL, which
 * the two-argument constructor supplies.
 */
public class LicensingFacadeSoapBindingStub extends org.apache.axis.client.Stub implements com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType {
    /**
     * The four vectors are parallel: index i in each one describes the same Java class, its XML
     * QName and its serializer and deserializer factories, so every entry must be added to all
     * four together.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * Indexed by the public methods: entries 0 to 2 serve the three getLicense overloads, 3 serves
     * activateLicense, 4 serves deactivateLicense and 5 serves getVersion.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        // The array size must equal the number of entries that _initOperationDesc1 fills, which is
        // six.
        _operations = new org.apache.axis.description.OperationDesc[6];
        _initOperationDesc1();
    }

    /**
     * Each block builds one OperationDesc, adds its parameters in wire order, sets the return
     * type, class and element name, and stores the result at a fixed index.
     */
    private static void _initOperationDesc1(){
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        // First getLicense form, which takes an application name string first; parameters are
        // added in the same order in which their values are later passed to invoke.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getLicense");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "applicationName"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // Customer is a bean type in the urn:LicensingFacade namespace, serialized through the
        // bean mapping that the constructor queues.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "user"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("urn:LicensingFacade", "Customer"), com.jp.protection.pub.pro.integration.ws.gen.Customer.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "name"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "password"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // applicationParameters maps to the xml-soap Map type, with HashMap as the Java class.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "applicationParameters"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://xml.apache.org/xml-soap", "Map"), java.util.HashMap.class, false, false);
        oper.addParameter(param);
        // The response is decoded into LicensingFacadeResultWS_Proxy from the element named
        // getLicenseReturn.
        oper.setReturnType(new javax.xml.namespace.QName("urn:LicensingFacade", "LicensingFacadeResultWS_Proxy"));
        oper.setReturnClass(com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getLicenseReturn"));
        // RPC style with encoded use, matching the SOAP 1.1 encoding style that createCall sets.
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        // Second getLicense form: the same wire name and return type as entry 0, but the first
        // parameter has XML type LicenseDescr.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getLicense");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "spec"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("urn:LicensingFacade", "LicenseDescr"), com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "user"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("urn:LicensingFacade", "Customer"), com.jp.protection.pub.pro.integration.ws.gen.Customer.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "name"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "password"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "applicationParameters"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://xml.apache.org/xml-soap", "Map"), java.util.HashMap.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("urn:LicensingFacade", "LicensingFacadeResultWS_Proxy"));
        oper.setReturnClass(com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getLicenseReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        // Third getLicense form: the first parameter is a LicenseInfo bean, and everything else
        // matches entries 0 and 1.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getLicense");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "license"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("urn:LicensingFacade", "LicenseInfo"), com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "user"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("urn:LicensingFacade", "Customer"), com.jp.protection.pub.pro.integration.ws.gen.Customer.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "name"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "password"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "applicationParameters"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://xml.apache.org/xml-soap", "Map"), java.util.HashMap.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("urn:LicensingFacade", "LicensingFacadeResultWS_Proxy"));
        oper.setReturnClass(com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getLicenseReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        // activateLicense places a discriminator string after the customer, which gives it six
        // parameters, and its result comes back in activateLicenseReturn.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("activateLicense");
        // The license specification travels as XML Schema base64Binary, taken from a byte array.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "licenseSpec"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"), byte[].class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "user"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("urn:LicensingFacade", "Customer"), com.jp.protection.pub.pro.integration.ws.gen.Customer.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "discriminator"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "name"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "password"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "applicationParameters"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://xml.apache.org/xml-soap", "Map"), java.util.HashMap.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("urn:LicensingFacade", "LicensingFacadeResultWS_Proxy"));
        oper.setReturnClass(com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "activateLicenseReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        // deactivateLicense takes the license bytes and a discriminator but no customer, so it has
        // five parameters.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("deactivateLicense");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "license"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"), byte[].class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "discriminator"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "name"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "password"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "applicationParameters"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://xml.apache.org/xml-soap", "Map"), java.util.HashMap.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("urn:LicensingFacade", "LicensingFacadeResultWS_Proxy"));
        oper.setReturnClass(com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "deactivateLicenseReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;

        // getVersion has no parameters and returns a SOAP-encoded string.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getVersion");
        oper.setReturnType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getVersionReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[5] = oper;

    }

    /**
     * Passing null makes the stub create its own Service; no endpoint is cached, so every
     * operation method throws NoEndPointException until one is set.
     */
    public LicensingFacadeSoapBindingStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    /**
     * Main entry point from the locator: the service is set first, then the endpoint URL is cached
     * for every later call.
     */
    public LicensingFacadeSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         // Assigned after this(service) returns, because the delegated constructor does not set
         // the endpoint.
         super.cachedEndpoint = endpointURL;
    }

    /**
     * Only fills the four vectors and registers nothing; registration waits until createCall runs
     * for the first time.
     */
    public LicensingFacadeSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
            java.lang.Class cls;
            javax.xml.namespace.QName qName;
            javax.xml.namespace.QName qName2;
            java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
            java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
            java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
            java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
            java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
            java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;
            java.lang.Class simplesf = org.apache.axis.encoding.ser.SimpleSerializerFactory.class;
            java.lang.Class simpledf = org.apache.axis.encoding.ser.SimpleDeserializerFactory.class;
            java.lang.Class simplelistsf = org.apache.axis.encoding.ser.SimpleListSerializerFactory.class;
            java.lang.Class simplelistdf = org.apache.axis.encoding.ser.SimpleListDeserializerFactory.class;
            // Customer, LicenseDescr, LicenseInfo and the result proxy are each paired with the
            // bean serializer and deserializer factory classes under the urn:LicensingFacade
            // namespace.
            qName = new javax.xml.namespace.QName("urn:LicensingFacade", "Customer");
            cachedSerQNames.add(qName);
            cls = com.jp.protection.pub.pro.integration.ws.gen.Customer.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("urn:LicensingFacade", "LicenseDescr");
            cachedSerQNames.add(qName);
            cls = com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("urn:LicensingFacade", "LicenseInfo");
            cachedSerQNames.add(qName);
            cls = com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("urn:LicensingFacade", "LicensingFacadeResultWS_Proxy");
            cachedSerQNames.add(qName);
            cls = com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

    }

    /**
     * Builds a Call and copies onto it each cached stub setting that is set: session flag,
     * credentials, endpoint, timeout and port name.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Copies every cached property onto the call, reading each key as a String.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // All the type mapping information is registered
            // when the first call is made.
            // The type mapping information is actually registered in
            // the TypeMappingRegistry of the service, which
            // is the reason why registration is only needed for the first call.
            synchronized (this) {
                // The lock stops two threads from registering the same mappings at the same time
                // when they make their first calls together.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // Walks the parallel vectors by index; a factory stored as a Class and a
                    // factory stored as an instance are each passed to the matching
                    // registerTypeMapping overload.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName =
                                (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Object x = cachedSerFactories.get(i);
                        if (x instanceof Class) {
                            java.lang.Class sf = (java.lang.Class)
                                 cachedSerFactories.get(i);
                            java.lang.Class df = (java.lang.Class)
                                 cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                        else if (x instanceof javax.xml.rpc.encoding.SerializerFactory) {
                            org.apache.axis.encoding.SerializerFactory sf = (org.apache.axis.encoding.SerializerFactory)
                                 cachedSerFactories.get(i);
                            org.apache.axis.encoding.DeserializerFactory df = (org.apache.axis.encoding.DeserializerFactory)
                                 cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                    }
                }
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure while building or configuring the call is reported as an AxisFault that
            // wraps the cause.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends operation 0; the arguments must follow the parameter order given in its OperationDesc.
     */
    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(java.lang.String applicationName, com.jp.protection.pub.pro.integration.ws.gen.Customer user, java.lang.String name, java.lang.String password, java.util.HashMap applicationParameters) throws java.rmi.RemoteException {
        // Checked before a Call is created, so a stub with no endpoint fails at once with
        // NoEndPointException.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // The OperationDesc supplies the parameter and return mappings that invoke uses to encode
        // the request and decode the reply.
        _call.setOperation(_operations[0]);
        // A SOAPAction header is sent with an empty URI.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation element is qualified with urn:LicensingFacade; all three getLicense
        // overloads send this same name and differ only in the XML type of their first argument.
        _call.setOperationName(new javax.xml.namespace.QName("urn:LicensingFacade", "getLicense"));

        // Headers and attachments held on the stub are added to the call before it is invoked.
        setRequestHeaders(_call);
        setAttachments(_call);
 // invoke serializes the arguments with the registered type mappings and blocks until the response
 // arrives.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {applicationName, user, name, password, applicationParameters});

        // A RemoteException that comes back as the response value is thrown instead of being
        // returned.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // Attachments from the response are copied back onto the stub before the result is
            // returned.
            extractAttachments(_call);
            try {
                return (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy) _resp;
            } catch (java.lang.Exception _exception) {
                // If the direct cast fails, JavaUtils.convert tries to coerce the value to the
                // result type.
                return (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy) org.apache.axis.utils.JavaUtils.convert(_resp, com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  // AxisFault is rethrown unchanged, so callers see the fault from the server or the transport
  // directly.
  throw axisFaultException;
}
    }

    /**
     * Follows the same steps as the first overload, but is bound to operation 1 and sends a
     * LicenseDescr as the first argument.
     */
    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr spec, com.jp.protection.pub.pro.integration.ws.gen.Customer user, java.lang.String name, java.lang.String password, java.util.HashMap applicationParameters) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 1 selects the LicenseDescr form, so the first argument is encoded as that bean
        // type.
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:LicensingFacade", "getLicense"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {spec, user, name, password, applicationParameters});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy) org.apache.axis.utils.JavaUtils.convert(_resp, com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  throw axisFaultException;
}
    }

    /**
     * Bound to operation 2 and sends a LicenseInfo as the first argument; otherwise it matches the
     * other getLicense methods.
     */
    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo license, com.jp.protection.pub.pro.integration.ws.gen.Customer user, java.lang.String name, java.lang.String password, java.util.HashMap applicationParameters) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:LicensingFacade", "getLicense"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {license, user, name, password, applicationParameters});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy) org.apache.axis.utils.JavaUtils.convert(_resp, com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  throw axisFaultException;
}
    }

    /**
     * Bound to operation 3; its six arguments follow the order registered there, with
     * discriminator after user.
     */
    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy activateLicense(byte[] licenseSpec, com.jp.protection.pub.pro.integration.ws.gen.Customer user, java.lang.String discriminator, java.lang.String name, java.lang.String password, java.util.HashMap applicationParameters) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:LicensingFacade", "activateLicense"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // licenseSpec is sent as base64Binary, as set in the operation table.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {licenseSpec, user, discriminator, name, password, applicationParameters});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy) org.apache.axis.utils.JavaUtils.convert(_resp, com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  throw axisFaultException;
}
    }

    /**
     * Bound to operation 4; no Customer is sent, so the argument array has five entries.
     */
    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy deactivateLicense(byte[] license, java.lang.String discriminator, java.lang.String name, java.lang.String password, java.util.HashMap applicationParameters) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:LicensingFacade", "deactivateLicense"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Argument order license, discriminator, name, password, applicationParameters matches entry 4 of
 // the operation table.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {license, discriminator, name, password, applicationParameters});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy) org.apache.axis.utils.JavaUtils.convert(_resp, com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  throw axisFaultException;
}
    }

    /**
     * Bound to operation 5; it needs a cached endpoint like every other operation.
     */
    public java.lang.String getVersion() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:LicensingFacade", "getVersion"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Sends an empty argument array because getVersion declares no parameters.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The response is expected to be a String; any other value goes through
                // JavaUtils.convert.
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  throw axisFaultException;
}
    }

}
