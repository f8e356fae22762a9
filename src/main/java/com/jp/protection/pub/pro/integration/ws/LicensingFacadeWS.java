/*
 * Implements LicensingFacade by forwarding every call to a SOAP port obtained from the generated
 * service locator, and converts beans on the way in and out. Outgoing customer, license info and
 * descriptor beans are copied into their generated WS counterparts through BeanCopier. Each call's
 * parameter map is enriched by prepareMap. Replies are turned back into LicensingFacadeResult,
 * with Base64 license bytes decoded. Remote failures surface as LicensingException. Credentials
 * given to the constructor override the per-call name and password. The nested Provider stores a
 * URL and credentials and creates a new facade on each request.
 */
package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.AbstractLicensingProvider;
import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeServiceLocator;
import com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType;

import dev.BeanCopier;
import dev.Customer;
import dev.LicensingException;
import dev.gui.actions.BasicAction;

import java.net.InetAddress;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.axis.AxisFault;

/**
 * Реализация фасадного интерфейса работы с серверами активации лицензий 
 * посредством протокола SOAP
 */
public class LicensingFacadeWS implements LicensingFacade {

    /**
     * Ссылка на удаленный фасадный объект
     */
    protected LicensingFacade_PortType fLicensingFacade;
    
    /**
     * Регистрационное имя пользователя.
     */
    protected String fLogin;
    
    /**
     * Пароль, соответствующий регистрационному имени пользователя.
     */
    protected String fPassword;
    
    /**
     * Property names that convertLicenseInfo copies from a LicenseInfo into its WS bean. They are
     * built once at class initialisation through decodeChars and then decodeString, like
     * PROPERTIES_LICENSE_DESCR and lookupKeys.
     */
    public static final String[] PROPERTIES_LICENSE_INFO = new String[] {
    	decodeString(decodeChars("")),
    	decodeString(decodeChars("")),
    	decodeString(decodeChars("")),
    	decodeString(decodeChars("")),
    	decodeString(decodeChars("")),
    	decodeString(decodeChars("")),
    	decodeString(decodeChars("")),
    	decodeString(decodeChars("")),
    	decodeString(decodeChars(""))
    };
    
    public static final String[] PROPERTIES_LICENSE_DESCR = new String[] {
    	decodeString(decodeChars("")),
    	decodeString(decodeChars("")),
    	decodeString(decodeChars("")),
    	decodeString(decodeChars("")),
    	decodeString(decodeChars(""))
    };
    
    public LicensingFacadeWS(URL ws) {
    	// A system property named by lookupKeys[0] replaces the URL argument. If its value is not
    	// a valid URL, the constructor fails with IllegalArgumentException carrying the parse
    	// message.
    	String overrideUrl = System.getProperty(lookupKeys[0], null);
		if (overrideUrl != null) {
			try {
				ws = new URL(overrideUrl);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new IllegalArgumentException(e.getMessage());
			}
		}
    	
    	try {
            LicensingFacadeServiceLocator locator = 
                new LicensingFacadeServiceLocator();

            // A null URL, with no override, falls back to the locator's built-in endpoint.
            if (ws != null) {
                fLicensingFacade = 
                    locator.getLicensingFacade(ws);
            }
            else {
                fLicensingFacade = 
                    locator.getLicensingFacade();
            }
        }
    	catch (Exception e) {
    	    e.printStackTrace();
    		// The message is lookupKeys[1] followed by the URL, which prints as null when none was
    		// given.
    		throw new IllegalStateException(lookupKeys[1] + ws);
    	}
    }

    public LicensingFacadeWS(URL ws, String name, String password) {
    	// Stored credentials win over the name and password passed to each remote method, whenever
    	// they are non-null.
    	this(ws);
    	fLogin = name;
    	fPassword = password;
    }
    
    /**
     * Создает ассоциативный массив из данного массива и добавляет к нему
     * локаль, адрес и имя локального хоста и значение системного свойства.
     * 
     * @param initMap	исходный массив, который нужно модифицировать.
     */
    protected HashMap prepareMap(Map initMap) {
    	// Works on a new HashMap, so the caller's map itself is never modified.
    	HashMap result;
    	
    	if (initMap != null) {
    		result = new HashMap(initMap);
    		// служебная проверка целостности
    		if (Provider.integrityFlag) {
    			// While Provider.integrityFlag is set, the caller's entries are dropped and only
    			// the entries added below are sent.
    			result = new HashMap();
    		}
    	}
    	else {
    		result = new HashMap();
    	}
    	
    	Locale locale = Locale.getDefault();
    	// The default locale is added before the try block, so it is present even if host lookup
    	// fails.
    	result.put(lookupKeys[4], locale.toString());
    	
    	try {
    		// All three additions share one try. If the local host lookup throws, the host name
    		// and the system property value are also skipped, but the map is still returned with
    		// the locale entry.
    		result.put(lookupKeys[5], InetAddress.getLocalHost().getHostAddress());
    		result.put(lookupKeys[3], InetAddress.getLocalHost().getHostName());
    		
    		// The system property named by lookupKeys[8] is read, with lookupKeys[6] as the
    		// default when it is unset, and stored under lookupKeys[7].
    		String value = System.getProperty(lookupKeys[8], lookupKeys[6]);
    		result.put(lookupKeys[7], value);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return result;
    }
    
    /* (non-Javadoc)
     * @see com.jp.protection.pub.pro.integration.LicensingFacade#getLicense(com.jp.protection.pub.pro.integration.LicenseDescr, dev.Customer, java.lang.String, java.lang.String, java.util.Map)
     */
    public LicensingFacadeResult getLicense(
            LicenseDescr license, 
            Customer customer,
            String name, 
            String password, 
            Map parameters) {
        // The descriptor is converted to its WS form and the parameters are enriched before the
        // remote call. The reply is then converted back, so a null reply would fail in conversion
        // and be wrapped as LicensingException.
        try {
            return convertLicensingFacadeResult(
                    fLicensingFacade.getLicense(
                            convertLicenseDescr(license),
                            convertUser(customer),
                            (fLogin != null) ? fLogin : name,
                            (fPassword != null) ? fPassword : password,
                            prepareMap(parameters)));
        }
        catch (AxisFault e) {
            // When a SOAP fault carries a detail throwable, that inner cause is wrapped instead of
            // the fault itself. Every other failure is wrapped directly.
            if (e.detail != null) {
                throw new LicensingException(e.detail);
            }
            else {
                throw new LicensingException(e);
            }
        }
        catch (Exception e) {
            throw new LicensingException(e);
        }
    }
    
    /* (non-Javadoc)
     * @see com.jp.protection.pub.pro.integration.LicensingFacade#getLicense(java.lang.String, dev.Customer, java.lang.String, java.lang.String, java.util.Map)
     */
    public LicensingFacadeResult getLicense(
            String applicationName, 
            Customer customer,
            String name, 
            String password, 
            Map parameters) {
        // Same flow as the descriptor variant, but the application is identified by name alone, so
        // no license bean is converted.
        try {
            return convertLicensingFacadeResult(
                    fLicensingFacade.getLicense(
                            applicationName,
                            convertUser(customer),
                            (fLogin != null) ? fLogin : name,
                            (fPassword != null) ? fPassword : password,
                            prepareMap(parameters)));
        }
        catch (AxisFault e) {
            if (e.detail != null) {
                throw new LicensingException(e.detail);
            }
            else {
                throw new LicensingException(e);
            }
        }
        catch (Exception e) {
            throw new LicensingException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.jp.protection.pub.pro.integration.LicensingFacade#getVersion()
     */
    public String getVersion() {
        // No conversion is needed here, because the remote version string is returned as is.
        try {
            return fLicensingFacade.getVersion();
        }
        catch (AxisFault e) {
        	if (e.detail != null) {
        		throw new LicensingException(e.detail);
        	}
        	else {
        		throw new LicensingException(e);
        	}
        }
        catch (Exception e) {
            throw new LicensingException(e);
        }
    }
    
    /**
     * Реализция для случая, когда получаем лицензию. Фактически является разновидностью 
     * обычном вызова удаленного метода. Но есть нюансы - надо добавить модель лицензирования
     * пользователя в ассоциативный массив, дополнительно также то, что мы зовем не прямо удаленный метод,
     * а сначала готовим его аргументы, то есть преобразуем beans из одной формы представления в другую.
     * 
     * @see com.jp.protection.pub.pro.integration.LicensingFacade#getLicense(com.jp.protection.pub.pro.integration.LicenseInfo, dev.Customer, java.lang.String, java.lang.String, java.util.Map)
     */
    public LicensingFacadeResult getLicense(
            LicenseInfo license, 
            Customer customer,
            String name, 
            String password, 
            Map parameters) {
    	// The flag is captured before the remote call. The counter below is raised only when the
    	// flag was set at entry and the call succeeded, since any exception leaves the method
    	// first.
    	boolean flag = Provider.integrityFlag;
    	LicensingFacadeResult resultWS;
    	
        try {
        	HashMap actualParams = prepareMap(parameters);
        	// The user licensing model is put after prepareMap, so it overrides any caller entry
        	// under lookupKeys[2]. For example, a model value of 2 is sent as the string "2".
        	actualParams.put(lookupKeys[2], String.valueOf(license.getUserLicensingModel()));
        	
            resultWS = convertLicensingFacadeResult(
                    fLicensingFacade.getLicense(
                            convertLicenseInfo(license),
                            convertUser(customer),
                            (fLogin != null) ? fLogin : name,
                            (fPassword != null) ? fPassword : password,
                            actualParams));
        }
        catch (AxisFault e) {
            if (e.detail != null) {
                throw new LicensingException(e.detail);
            }
            else {
                throw new LicensingException(e);
            }
        }
        catch (Exception e) {
            throw new LicensingException(e);
        }
        
        // служебная проверка целостности
        if (flag) {
            BasicAction.integrityCounter++;
        }
        
        return resultWS;
    }
    
    /* (non-Javadoc)
     * @see com.jp.protection.pub.pro.integration.LicensingFacade#activateLicense(byte[], dev.Customer, java.lang.String, java.lang.String, java.lang.String, java.util.Map)
     */
    public LicensingFacadeResult activateLicense(
            byte[] licenseBytes, 
            Customer customer, 
            String discriminator,
            String name,
            String password,
            Map parameters) {
        // The license bytes are passed to the port as a raw array. Only the customer is converted,
        // and the discriminator goes through unchanged.
        try {
            return convertLicensingFacadeResult(
                    fLicensingFacade.activateLicense(
                            licenseBytes,
                            convertUser(customer),
                            discriminator,
                            (fLogin != null) ? fLogin : name,
                            (fPassword != null) ? fPassword : password,
                            prepareMap(parameters)));
        }
        catch (AxisFault e) {
            if (e.detail != null) {
                throw new LicensingException(e.detail);
            }
            else {
                throw new LicensingException(e);
            }
        }
        catch (Exception e) {
            throw new LicensingException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.jp.protection.pub.pro.integration.LicensingFacade#deactivateLicense(byte[], java.lang.String, java.lang.String, java.lang.String, java.util.Map)
     */
    public LicensingFacadeResult deactivateLicense(
            byte[] licenseBytes, 
            String discriminator,
            String name,
            String password,
            Map parameters) {
        // The same pattern as activateLicense, but without a customer argument.
        try {
            return convertLicensingFacadeResult(
                    fLicensingFacade.deactivateLicense(
                            licenseBytes,
                            discriminator,
                            (fLogin != null) ? fLogin : name,
                            (fPassword != null) ? fPassword : password,
                            prepareMap(parameters)));
        }
        catch (AxisFault e) {
            if (e.detail != null) {
                throw new LicensingException(e.detail);
            }
            else {
                throw new LicensingException(e);
            }
        }
        catch (Exception e) {
            throw new LicensingException(e);
            }
    }
        
    /**
     * Конвертирует объект из дэмандного в WS-представление
     * @param customer - объект дэмандного представления данных о
     * зарегистрированном покупателе продукта.
     * 
     * @return объект WS-представления данных о
     * зарегистрированном покупателе продукта.
     */
    protected com.jp.protection.pub.pro.integration.ws.gen.Customer convertUser(Customer customer) {
        // Only the properties listed in Customer.PROPERTIES are copied, so any other customer
        // field does not reach the server.
        com.jp.protection.pub.pro.integration.ws.gen.Customer resultWS = 
            new com.jp.protection.pub.pro.integration.ws.gen.Customer();
        BeanCopier.copy(customer, resultWS, Customer.PROPERTIES);
        return resultWS;
    }

    /**
     * Конвертирует объект из дэмандного в WS-представление
     * @param license - объект дэмандного представления информации о лицензии.
     * 
     * @return объект WS-представления данных о лицензии.
     */
    protected com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo 
        convertLicenseInfo(LicenseInfo license) {

        com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo resultWS = 
            new com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo();
        // The dates are not in the copied property list and are set separately. Each Date is
        // wrapped in a Calendar for the default time zone and locale, and a null date leaves the
        // WS field unset.
        BeanCopier.copy(license, resultWS, PROPERTIES_LICENSE_INFO);
        
        if (license.getLicenseIssueDate() != null) {
            Calendar result = Calendar.getInstance();
            result.setTime(license.getLicenseIssueDate());
            resultWS.setLicenseIssueDate(result);
        }

        if (license.getLicenseExpireDate() != null) {
            Calendar result = Calendar.getInstance();
            result.setTime(license.getLicenseExpireDate());
            resultWS.setLicenseExpireDate(result);
        }
        
        return resultWS;
    }
    
    /**
     * Конвертирует объект из дэмандного в WS-представление
     * @param info - объект дэмандного представления дескриптора лицензии.
     * 
     * @return объект WS-представления дескриптора лицензии.
     */
    protected com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr 
        convertLicenseDescr(LicenseDescr info) {

        com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr resultWS = 
            new com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr();
        // Only the properties in PROPERTIES_LICENSE_DESCR are copied, with no date handling.
        BeanCopier.copy(info, resultWS, PROPERTIES_LICENSE_DESCR);

        return resultWS;
    }

    /**
     * Конвертирует объект из WS-представления в дэмандное.
     * @param resultWS - объект WS-представления результата активации/деструкции лицензии.
     * 
     * @return объект дэмандного представления результата активации/деструкции лицензии.
     */
    protected LicensingFacadeResult convertLicensingFacadeResult(
            com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy resultWS) {
        
        // The reply's Base64 license text is decoded back to bytes through the shared static
        // helper, and null stays null.
        return new LicensingFacadeResult(resultWS.getResult(),
                LicensingFacadeResultWS_Proxy.getLicenseBytes(resultWS.getLicenseBytes()),
                resultWS.getMessage(),
                resultWS.getDeliveryType());
    }
    
    /**
     * Зашифрованные строки класса: имена свойств, ключи параметров
     * и текст сообщения об ошибке.
     */
    private static final String[] lookupKeys = 
    {
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))
    };
    
    
    /** 
     * Первый этап расшифровки строки: односимвольная строка
     * дополнительно преобразуется по отдельному ключу.
     */
    private static char[] decodeChars(String s) {
        // A one-character input gets an extra XOR with 0x5b before the position-keyed pass. Longer
        // inputs pass through unchanged. toCharArray returns a fresh array, so decodeString may
        // overwrite it in place.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x5b);
        }
        return chars;
    }

    /** 
     * Второй этап расшифровки строки: каждый символ складывается по XOR
     * с ключом, выбираемым по позиции символа.
     */
    private static String decodeString(char[] chars) {
        // The key cycles through 105, 105, 71, 63, 91 by index modulo 5. For example, index 7
        // gives 7 % 5 = 2 and uses key 71. XOR is its own inverse, so applying the same pass twice
        // restores the input.
        int i = 0;
        while (i != chars.length) {
            char c = chars[i];
            int key;
            switch (i % 5) {
            case 0:
                key = 105;
                break;
            case 1:
                key = 105;
                break;
            case 2:
                key = 71;
                break;
            case 3:
                key = 63;
                break;
            default:
                key = 91;
            }
            c = (char) (c ^ key);
            chars[i] = c;
            i++;
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }

    /**
     * Имплементация провайдера для работы с серверами активации лицензий 
     * посредством протокола SOAP
     */
    public static class Provider extends AbstractLicensingProvider {

        /**
         * Адрес сервиса удаленного вызова процедур. 
         * Задается посредством constructor injection.
         */
        protected URL fConnectionURL;

        /**
         * Регистрационное имя пользователя.
         */
        protected String fLogin;

        /**
         * Пароль, соответствующий регистрационному имени пользователя.
         */
        protected String fPassword;

        /**
         * Служебный флаг проверки целостности, используемый классами
         * LicensingFacadeWS и LicensingFacadeResultWS_Proxy.
         */
        public static boolean integrityFlag;


        /**
         * Without credentials, the facades created later use the name and password passed to each
         * call.
         */
        public Provider(URL connectionURL) {
            super();
            fConnectionURL = connectionURL;
        }

        /**
         * Credentials given here are passed to every facade this provider creates, where they
         * override per-call values.
         */
        public Provider(URL connectionURL, String name, String password) {
            super();
            fConnectionURL = connectionURL;
            fLogin = name;
            fPassword = password;
        }

        public boolean isHTTPS() {
            // Compares the URL's protocol with httpsProtocol, ignoring case. A null connection URL
            // makes this throw NullPointerException.
            return httpsProtocol.equalsIgnoreCase(fConnectionURL.getProtocol());
        }

        /**
         * Создает фасад для работы с сервером активации по протоколу SOAP.
         */
        public LicensingFacade getLicensingFacade() {
            // Creates a new facade, and thus a new locator lookup, on every call. The
            // system-property override in the facade constructor can still replace fConnectionURL.
            return new LicensingFacadeWS(fConnectionURL, fLogin, fPassword);
        }

        /**
         * Имя протокола, с которым сравнивается протокол адреса сервиса.
         */
        final private static String httpsProtocol;

        static {
            // Uses the same per-index XOR scheme as decodeString, but with the key cycle 22, 63,
            // 64, 69, 26 and no single-character step.
            char[] chars = "".toCharArray();
            for (int i = 0; i != chars.length; i++) {
                int key;
                switch (i % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 26;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            httpsProtocol = new String(chars).intern();
        }
    }
}
