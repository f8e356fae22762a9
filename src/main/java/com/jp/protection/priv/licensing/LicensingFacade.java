/*
 * Serves licence requests from a ProductsStorage loaded once in the constructor. The three
 * getLicense variants build a LicenseImpl and pass it to requestEvaluation, while activateLicense
 * and deactivateLicense first decode serialized licence bytes. With a LicenseConfigSource
 * installed, each request creates a context through it and passes its checks; result 1 means go
 * on, and any other code is returned as is. Without one, provide asks the LicenseProvider and
 * delivers through the service chosen by the deliveryType setting. A policy or a provider must
 * therefore be set, directly or through configure, before requests arrive.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.ProtectionLogger;
import com.jp.protection.Tracer;
import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.Customer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * The vendor's in-process licensing facade: reads the products storage (with the facade settings),
 * asks the LicenseConfigSource policy, or the LicenseProvider in its place, and delivers the license
 * (1 - in the reply, 2 - by mail).
 */
public class LicensingFacade implements com.jp.protection.pub.pro.integration.LicensingFacade {

    /**
     * Static, so every facade instance in the JVM shares one tracer and one logger.
     */
    private static Tracer tracer = new Tracer();
    private static ProtectionLogger logger = new ProtectionLogger();

    protected ProductsStorage configuration;
    protected LicenseConfigSource configSource;
    protected LicenseProvider licenseProvider;
    protected String productCode;
    protected String secret;
    protected BasicLicensingFacade directDelivery = new BasicLicensingFacade();
    protected LicenseMailer mailer = new LicenseMailer();

    public LicensingFacade(File file) throws IOException {
        this(new FileInputStream(file));
    }

    public LicensingFacade(InputStream in) throws IOException {
        try {
            configuration = ProductsStorage.load(in);
        } finally {
            // Closed in finally, so the stream is released even when the storage fails to load.
            in.close();
        }
        // The delivery helpers get a reference back to this facade only after the storage has
        // loaded.
        directDelivery.setEngine(this);
        mailer.setLicensingFacade(this);
    }

    public static Tracer getTracer() {
        return tracer;
    }

    public static ProtectionLogger getLogger() {
        return logger;
    }

    public void setLicenseConfigSource(LicenseConfigSource source) {
        configSource = source;
        // The policy is told its engine at once, so setEngine runs before any of its checks.
        source.setEngine(this);
    }

    public void setLicenseProvider(LicenseProvider provider) {
        licenseProvider = provider;
    }

    public void setProductCode(String code) {
        productCode = code;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public ProductsStorage getConfiguration() {
        return configuration;
    }

    /**
     * Creates the policy named in the facade settings (configSource) with the class loader of owner.
     */
    public void configure(Properties config, Class owner) {
        try {
            // The class named by the configSource property is loaded and initialised with owner's
            // class loader, then built with its no-argument constructor. A missing property, an
            // unknown class or a wrong type all end in the IllegalStateException below.
            Class cls = Class.forName(config.getProperty("configSource"), true, owner.getClassLoader());
            setLicenseConfigSource((LicenseConfigSource) cls.newInstance());
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public byte[] getLicenseKey(License license) {
        return getLicenseBytes(license);
    }

    public byte[] getLicenseBytes(License license) {
        Properties properties = new Properties();
        LicenseSerializer.storeLicense(license, properties);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Properties.store writes a timestamp comment line even with a null comment, so two
            // calls for one licence can give different bytes.
            properties.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
        return out.toByteArray();
    }

    public boolean accepts(LicenseBase license, String domain, String url) {
        // Domain and URL are ignored. Without a product code every licence is accepted; otherwise
        // only one whose product name equals the code exactly.
        return productCode == null || productCode.equals(license.getProduct());
    }

    public boolean isAllowed(LicenseContext context, LicenseBase license) {
        // The context isn't consulted, only whether the storage knows the licence's product.
        return configuration.getProduct(license.getProduct()) != null;
    }

    public boolean isValid() {
        return configSource != null;
    }

    public boolean isActive() {
        return !configuration.getProducts().isEmpty();
    }

    public MailDeliveryService getDeliveryService(int type) {
        // Type 1 returns the one shared direct delivery, and type 2 returns a new mailer service
        // around the shared mailer on each call. Any other type gives null.
        if (type == 1) {
            return directDelivery;
        }
        return type == 2 ? new MailerDeliveryService(mailer) : null;
    }

    public int getDeliveryType() {
        // Read from the facade settings on every call, defaulting to 1; a non-numeric value makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(configuration.getLicensingFacadeConfig().getProperty("deliveryType", "1"));
    }

    public MailSettings getMailSettings() {
        return new MailSettings(configuration.getLicensingFacadeConfig());
    }

    // pub.pro.integration.LicensingFacade

    public LicensingFacadeResult getLicense(String applicationName, Customer customer, String name, String password,
                                            Map parameters) {
        // An unknown product gives result 2 with the requested name as the message. A known
        // product gets its first edition if it has any, otherwise null, and licence type 3; name
        // and password are not used.
        Product product = configuration.getProduct(applicationName);
        if (product == null) {
            return new LicensingFacadeResult(2, null, applicationName);
        }
        LicenseImpl license = LicenseFactory.createLicense(product,
                product.getProductEditionsSize() > 0 ? product.getProductEdition(0).getID() : null, 3);
        return requestEvaluation(license, customer, parameters);
    }

    public LicensingFacadeResult getLicense(LicenseDescr descr, Customer customer, String name, String password,
                                            Map parameters) {
        Product product = configuration.getProduct(descr.getProduct());
        if (product == null) {
            return new LicensingFacadeResult(2, null, descr.getProduct());
        }
        // Edition and type come from the description. The versions are copied after creation,
        // since the factory doesn't set them.
        LicenseImpl license = LicenseFactory.createLicense(product, descr.getProductEdition(), descr.getLicenseType());
        license.setProductMajorVersion(descr.getProductMajorVersion());
        license.setProductMinorVersion(descr.getProductMinorVersion());
        return requestEvaluation(license, customer, parameters);
    }

    public LicensingFacadeResult getLicense(LicenseInfo info, Customer customer, String name, String password,
                                            Map parameters) {
        // Only the user licensing model and the two dates are copied; product, edition and type
        // stay as a new LicenseImpl leaves them.
        LicenseImpl license = new LicenseImpl();
        license.setUserLicensingModel(info.getUserLicensingModel());
        license.setLicenseIssueDate(info.getLicenseIssueDate());
        license.setLicenseExpireDate(info.getLicenseExpireDate());
        return requestEvaluation(license, customer, parameters);
    }

    protected LicensingFacadeResult requestEvaluation(LicenseImpl license, Customer customer, Map parameters) {
        if (configSource == null) {
            return provide(license, customer, parameters);
        }
        // Domain and URL are null and the security mode is 0 for these requests; a null context
        // means the policy refused the licence.
        LicenseContext context = configSource.createContext(license, null, null, parameters, 0);
        if (context == null) {
            return new LicensingFacadeResult(2, null, license.getProduct());
        }
        LicensingFacadeResultBase check = configSource.checkCustomerLicense(context, license, customer);
        // Only a passed customer check reaches the delivery check, with no temporary directory and
        // the evaluation flag set. Example: customer check 1 and delivery check 4 give result 4
        // with the delivery check's message and no licence.
        if (check.getResult() == 1) {
            check = configSource.checkDelivery(context, license, null, true);
        }
        if (check.getResult() != 1) {
            return new LicensingFacadeResult(check.getResult(), null, check.getMessage());
        }
        // Both checks returned 1, so the policy validates with the delivery type chosen by the
        // last check.
        return configSource.validate(context, check.getDeliveryType(), license, customer);
    }

    public LicensingFacadeResult activateLicense(byte[] licenseBytes, Customer customer, String discriminator,
                                                 String name, String password, Map parameters) {
        // Bytes that can't be decoded throw before the policy or provider is asked.
        LicenseImpl license = readLicense(licenseBytes);
        if (configSource == null) {
            return provide(license, customer, parameters);
        }
        // The discriminator is passed as the context's domain.
        LicenseContext context = configSource.createContext(license, discriminator, null, parameters, 0);
        if (context == null) {
            return new LicensingFacadeResult(2, null, license.getProduct());
        }
        // Activation runs one check only, with the name as the customer name, and no delivery
        // check follows.
        LicensingFacadeResultBase check = configSource.checkLicense(context, license, customer, name);
        if (check.getResult() != 1) {
            return new LicensingFacadeResult(check.getResult(), null, check.getMessage());
        }
        return configSource.validate(context, check.getDeliveryType(), license, customer);
    }

    public LicensingFacadeResult deactivateLicense(byte[] licenseBytes, String discriminator, String name,
                                                   String password, Map parameters) {
        LicenseImpl license = readLicense(licenseBytes);
        LicenseContext context = configSource != null
            ? configSource.createContext(license, discriminator, null, parameters, 0) : null;
        // Example: a policy whose createContext returns null gives 2. With no policy, the result
        // is 1 exactly when the storage knows the product.
        boolean allowed = (configSource == null || context != null) && isAllowed(context, license);
        return new LicensingFacadeResult(allowed ? 1 : 2, null, license.getProduct());
    }

    /**
     * Asks the provider for the license and delivers what it gives.
     */
    protected LicensingFacadeResult provide(LicenseImpl license, Customer customer, Map parameters) {
        // Reached only without a policy, so a provider must be set then; a null answer is a
        // refusal with result 2.
        LicenseImpl provided = licenseProvider.provideLicense(license, customer, parameters);
        if (provided == null) {
            return new LicensingFacadeResult(2, null, license.getProduct());
        }
        // The delivered licence gets a fresh context whose key is the provided licence's
        // properties bytes, with mode 0 and the request parameters. The delivery service of the
        // configured type then validates it.
        return getDeliveryService(getDeliveryType())
            .validate(new LicenseContext(null, getLicenseKey(provided), parameters, 0), provided, customer);
    }

    public String getVersion() {
        return configuration.getLicensingFacadeConfig().getProperty("version");
    }

    protected LicenseImpl readLicense(byte[] licenseBytes) {
        LicenseImpl license = new LicenseImpl();
        try {
            // Loaded into a fresh LicenseImpl; read errors become an unchecked
            // IllegalStateException.
            LicenseSerializer.loadLicense(license, licenseBytes);
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
        return license;
    }
}
