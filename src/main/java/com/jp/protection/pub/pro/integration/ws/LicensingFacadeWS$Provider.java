package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.AbstractLicensingProvider;
import com.jp.protection.pub.pro.integration.LicensingFacade;

import java.net.URL;

/**
 * Имплементация провайдера для работы с серверами активации лицензий 
 * посредством протокола SOAP
 */
public class LicensingFacadeWS$Provider extends AbstractLicensingProvider {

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

    
    public LicensingFacadeWS$Provider(URL connectionURL) {
        super();
        fConnectionURL = connectionURL;
    }
 
    public LicensingFacadeWS$Provider(URL connectionURL, String name, String password) {
        super();
        fConnectionURL = connectionURL;
        fLogin = name;
        fPassword = password;
    }

    public boolean isHTTPS() {
        return httpsProtocol.equalsIgnoreCase(fConnectionURL.getProtocol());
    }

    /**
     * Создает фасад для работы с сервером активации по протоколу SOAP.
     */
    public LicensingFacade getLicensingFacade() {
        return new LicensingFacadeWS(fConnectionURL, fLogin, fPassword);
    }
  
    /**
     * Имя протокола, с которым сравнивается протокол адреса сервиса.
     */
    final private static String httpsProtocol;

    static {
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
