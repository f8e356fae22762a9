/*
 * Exercises the RMI licensing path end to end. A static block registers a provider class with
 * LicensingServiceFactory when the class loads. setUp gets a handle from the factory and
 * initializes it, and tearDown shuts it down. runLicenseCycle opens two sessions and runs a lock
 * check and a lock on the first. Only if the check returns code 1 does it go on to re-check,
 * confirm, unlock and check once more. Results are printed, and the only assertion is that the
 * first session exists.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceBase;
import com.jp.protection.pub.pro.lserver.LicensingServiceFactory;
import com.jp.protection.pub.pro.lserver.LicensingServiceHandle;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;

import dev.gui.actions.BasicAction;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class RmiLicensingServiceTest
extends TestCase
{
	
	/**
	 * Thirteen entries, each run through prepare and then decode. Indices 0 and 1 fill the
	 * request's product name and version, 4 names the handle, and 7 is the parameter key for the
	 * local address. The rest are printed labels or the assertion message.
	 */
	private static final String[] strings={
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare(""))
	};

	protected LicensingServiceHandle service;

    protected void setUp() 
    	throws Exception
    {
    	super.setUp();
    	try
    	{
            // The handle must be a LicensingServiceBase, because initialize is called through that
            // cast.
            service=LicensingServiceFactory
             .getInstance()
             .getHandle(strings[4],null);
    		((LicensingServiceBase)service).initialize(true,null);
    	}
    	catch (Exception e)
    	{
    		// Rethrown unchanged, so JUnit reports the setup failure as it was raised.
    		throw e;
    	}
    }

   protected void tearDown()
    	throws Exception
    {
		service.shutdown();
		service=null;
		super.tearDown();
    }

    /**
     * The result-code name is printed without a newline. With a message and verbose at zero, the
     * message line ends the output. With no message, or with a nonzero verbose, println("") ends
     * the line or adds a blank one.
     */
    protected void printResult(LicensingServiceResult result)
    {
		System.out.print(strings[2]+LicensingServiceResultImpl.getResultCodeName(result.getResultCode()));
		if (result.getMessage()!=null)
		{
		    System.out.println(strings[3]+result.getMessage());
		    if (RmiLicensingService.verbose==0) return;
        }
        System.out.println("");
    }

	public void runLicenseTest() 
		throws RemoteException
	{
	   LicenseDataImpl.RequestImpl params=createRequest();
	   params.setLicenseType(4);
	   runLicenseCycle(params,false);		
	}

    protected void runLicenseCycle(LicenseData.Request params,boolean f) throws RemoteException
    {
        // Captured at entry, so the counter update at the end uses the level in force when the
        // cycle started.
        int verbose_=RmiLicensingService.verbose;
        String localHostAddr=null;
        try
        {
            // If the local address cannot be resolved, the trace is printed and null is stored
            // under the key. HashMap accepts null values.
            localHostAddr=InetAddress.getLocalHost().getHostAddress();
        }
        catch (Exception ee)
        {ee.printStackTrace();}

        Map p=new HashMap();
        p.put(strings[7],localHostAddr);
        LicensingService service1=service.createLicensingService(p);
        LicensingService service2=service.createLicensingService(p);

	    assertTrue(strings[10],service1!=null);
	    try
	    {
            // Each call uses this separate map, which holds the same local-address entry as the
            // session map.
            Map p2=new HashMap();
            p2.put(strings[7],localHostAddr);
            System.out.println(strings[12]);
            LicensingServiceResult canLockResult=service1.canLockLicense(params,p2);
            printResult(canLockResult);
	    System.out.println(strings[8]);
            System.out.println(strings[5]);
            LicensingServiceResult lockResult=service1.lockLicense(params,p2);
            printResult(lockResult);
        System.out.println(strings[8]);

	    // The rest of the cycle runs only when the first lock check returned result code 1.
	    if (canLockResult.getResultCode()==1)
            {

                if (f)
                {
                    try
                    {
                        System.out.println(strings[6]);
                        // When f is true, the cycle pauses 70000 ms (70 s) between the lock and
                        // the re-check. An interruption is swallowed.
                        Thread.currentThread().sleep(70000);
                    }
                    catch (Exception ee) {}
                }
                System.out.println(strings[12]);
                canLockResult=service1.canLockLicense(params,p2);
                printResult(canLockResult);
                System.out.println(strings[8]);

                System.out.println(strings[11]);
                // Confirm and unlock both use the ticket returned by the earlier lockLicense call.
                printResult(service1.confirmLicenseLock(lockResult.getTicket(),p2));
              System.out.println(strings[8]);

              System.out.println(strings[9]);
                printResult(service1.unlockLicense(lockResult.getTicket(),p2));
                System.out.println(strings[8]);

                System.out.println(strings[12]);
                canLockResult=service1.canLockLicense(params,p2);
                printResult(canLockResult);
                System.out.println(strings[8]);

            }


	    }
	    finally
        {
            // Both sessions are released even if a call above throws, service2 first and then
            // service1.
            service.releaseLicensingService(service2);
            service.releaseLicensingService(service1);
        }

        if (verbose_!=0)
            BasicAction.counter++;
    }

    protected LicenseDataImpl.RequestImpl createRequest()
    {
	    LicenseDataImpl.RequestImpl request=new LicenseDataImpl.RequestImpl();
        request.setProductName(strings[0]);
        request.setProductVersion(strings[1]);
        request.setLicenseCount(1);
        return request;
    }

	/**
	 * Declared before the static block, so its null initializer runs first and does not overwrite
	 * the class the block assigns.
	 */
	static Class testClass=null;
    /**
     * When the named class is missing, the test class itself is returned, so registerProvider
     * still receives a Class.
     */
    static Class loadClass(String className)
    {
        try {
        return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            return RmiLicensingServiceTest.class;
        }
    }

    // registers the provider class with the factory
    static 
    {
 	try 
 	{
         // Registration errors are printed and not thrown, so the test class still loads.
         LicensingServiceFactory.getInstance()
		.registerProvider(decode(prepare("")),testClass != null ? testClass :
            (testClass= loadClass(decode(prepare("")))),null,true);
 	} 
 	catch (Exception e) { e.printStackTrace(); }
    }

    // single-character strings get their first character unmasked with 0x5a
    private static char[] prepare(String s)
    {
        // For a one-character input, the character is XORed twice: with 0x5a here and with 89 in
        // decode. Inputs of any other length pass through unchanged.
        char[] chars=s.toCharArray();
        if (chars.length==1)
            chars[0]^=0x5a;
        return chars;
    }

    // XOR-decodes a string table entry with a five-value rotating key
    private static String decode(char[] chars)
    {
        // The key is chosen by index modulo 5. For example, index 6 gives 6 mod 5 = 1, so key 119.
        // The array passed in is changed in place.
        for(int i_=0;i_<chars.length;i_++) {
            int key;
            switch(i_%5) {
                case 0:
                          key=89;
                          break;
                case 1:
                          key=119;
                          break;
                case 2:
                          key=11;
                          break;
                case 3:
                          key=32;
                          break;
                default:
                         key=90;
            }
            chars[i_]^=(char)key;
        }
        return new String(chars).intern();
    }
}
