package com.jp.protection.priv.licensing;

import com.jp.protection.pub.pro.integration.AbstractLicensingProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class which adapts {@link LicensingFacade} to the {@link com.jp.protection.pub.pro.integration.LicensingFacade} types.
 */
public class LicensingFacadeAdapter
    extends AbstractLicensingProvider
{
    protected LicensingFacade facade;
    
    protected String productCode;
    
    protected String secret;

	/**
	 * Creates the LicensingFacadeAdaptor.
	 * @param file The license {@link File}.
	 * @param configSource The {@link LicenseConfigSource}.
	 * @param productCode the product code.
	 * @param secret the secret.
	 * @throws IOException If there was an exception reading from the file.
	 */
	public LicensingFacadeAdapter( File file, LicenseConfigSource configSource, String productCode, String secret ) throws IOException
	{
		facade = new LicensingFacade( file );
		facade.setLicenseConfigSource( configSource );
        facade.setProductCode( productCode );
        facade.setSecret( secret );
	}
	
	/**
	 * Creates the LicensingFacadeAdaptor.
	 * @param in the {@link InputStream}.
	 * @param configSource The {@link LicenseConfigSource}.
	 * @param productCode the product code.
	 * @param secret the secret.
	 * @throws IOException If there was an exception reading from the stream.
	 */
	public LicensingFacadeAdapter( InputStream in, LicenseConfigSource configSource, String productCode, String secret ) throws IOException
	{
		facade = new LicensingFacade( in );
		facade.setLicenseConfigSource( configSource );
        facade.setProductCode( productCode );
        facade.setSecret( secret );
	}

	/**
	 * Creates the LicensingFacadeAdaptor.
	 * @param file The license {@link File}.
	 * @param licenseProvider The {@link LicenseProvider}.
	 * @param productCode the product code.
	 * @param secret the secret.
	 * @throws IOException If there was an exception reading from the file.
	 */
	public LicensingFacadeAdapter( File file, LicenseProvider licenseProvider, String productCode, String secret ) throws IOException
	{
		facade = new LicensingFacade( file );
		facade.setLicenseProvider( licenseProvider );
        facade.setProductCode( productCode );
        facade.setSecret( secret );
	}

    /**
     * Creates the LicensingFacadeAdaptor.
     * @param in The {@link InputStream}.
     * @param licenseProvider The {@link LicenseProvider}.
     * @param productCode the product code.
     * @param secret the secret.
     * @throws IOException If there was an exception reading from the stream.
     */
    public LicensingFacadeAdapter( InputStream in, LicenseProvider licenseProvider, String productCode, String secret ) throws IOException
    {
        facade = new LicensingFacade( in );
        facade.setLicenseProvider( licenseProvider );
        facade.setProductCode( productCode );
        facade.setSecret( secret );
    }
	
	/**
	 * Creates the LicensingFacadeAdaptor.
	 * @param file The license {@link File}.
     * @param productCode the product code.
     * @param secret the secret.
	 * @throws IOException If there was an exception reading from the file.
	 */
	public LicensingFacadeAdapter( File file, String productCode, String secret ) throws IOException
	{
		facade = new LicensingFacade( file );
		facade.configure( facade.getConfiguration().getLicensingFacadeConfig(), getClass() );
        facade.setProductCode( productCode );
        facade.setSecret( secret );
	}
	
	public LicensingFacadeAdapter( InputStream in, String productCode, String secret ) throws IOException
	{
		facade = new LicensingFacade( in );
		facade.configure( facade.getConfiguration().getLicensingFacadeConfig(), getClass() );
        facade.setProductCode( productCode );
        facade.setSecret( secret );
	}
	
	/**
	 * Returns the wrapped {@link LicensingFacade}.
	 * @return the {@link LicensingFacade}.
	 */
	public com.jp.protection.pub.pro.integration.LicensingFacade getLicensingFacade()
	{
		return facade;
	}
}
