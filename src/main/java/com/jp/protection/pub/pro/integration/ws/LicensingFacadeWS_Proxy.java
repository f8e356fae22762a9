package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;

import dev.Customer;

import java.util.Map;

public interface LicensingFacadeWS_Proxy {
	
    /**
     * Получает лицензию на приложение для пользователя user
     * @param applicationName имя приложения, лицензию на которое требуется получить.
     * @param user информация, идентифицирующая пользователя лицензии
     * @param name регистрационное имя пользователя.
     * @param password пароль, соответствующий регистрационному имени пользователя.
     * @param applicationParameters параметры приложения, для которого получается лицензия. 
     * @return LicensingFacadeResultWS_Proxy
     */
    public LicensingFacadeResultWS_Proxy getLicense(
            String applicationName, 
            Customer user, 
            String name,
            String password, 
            Map applicationParameters);
    
    public LicensingFacadeResultWS_Proxy getLicense(
            LicenseDescr spec, 
            Customer user,
            String name, 
            String password, 
            Map applicationParameters);
        
    /**
     * @param license информация о требуемой лицензии
     * @param user пользователь, для которого ищется лицензия
     * @param name регистрационное имя пользователя
     * @param password пароль, соответствующий регистрационному имени пользователя.
     * @param applicationParameters параметры приложения, для которого получается лицензия. 
     */
    public LicensingFacadeResultWS_Proxy getLicense(
            LicenseInfo license, 
            Customer user,
            String name, 
            String password,
            Map applicationParameters);
    
    public LicensingFacadeResultWS_Proxy activateLicense(
            byte[] licenseSpec, 
            Customer user, 
            String discriminator,
            String name,
            String password,
            Map applicationParameters);
    
    public LicensingFacadeResultWS_Proxy deactivateLicense(
            byte[] license, 
            String discriminator,
            String name,
            String password,
            Map applicationParameters);   
    
    public String getVersion() ;
    
}
